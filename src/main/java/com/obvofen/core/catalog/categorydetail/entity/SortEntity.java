package com.obvofen.core.catalog.categorydetail.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A sort order the server offers for a product list (key, value, direction, default).
 */
public class SortEntity extends SimiEntity {
}
