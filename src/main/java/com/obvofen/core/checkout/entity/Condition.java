package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * Terms and conditions of the checkout config.
 */
public class Condition extends SimiEntity {
}
