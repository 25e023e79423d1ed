package com.obvofen.core.catalog.categorydetail.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A filter of a product list (layer_filter), or one applied to it (layer_state).
 */
public class LayerEntity extends SimiEntity {
}
