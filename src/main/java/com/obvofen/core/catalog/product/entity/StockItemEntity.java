package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * The stock item of a product.
 */
public class StockItemEntity extends SimiEntity {
}
