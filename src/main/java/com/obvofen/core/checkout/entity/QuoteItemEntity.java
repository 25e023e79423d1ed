package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * An item of the cart.
 */
public class QuoteItemEntity extends SimiEntity {
}
