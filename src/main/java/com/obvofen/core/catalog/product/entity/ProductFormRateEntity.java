package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A rating a product's review form asks for.
 */
public class ProductFormRateEntity extends SimiEntity {
}
