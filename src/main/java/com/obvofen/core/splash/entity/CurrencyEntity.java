package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A currency the store view offers.
 */
public class CurrencyEntity extends SimiEntity {
}
