/*
 * Lets a filter screen tell the product list to apply one value of a layer, or to drop that
 * layer's applied value.
 */
package com.obvofen.core.catalog.categorydetail.delegate;

import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.catalog.categorydetail.entity.LayerValueEntity;

/**
 * The product list that a filter screen filters.
 */
public interface LayerCallback {

    void filterForValue(LayerEntity layer, LayerValueEntity value);

    void clearFilerWithValue(LayerEntity layer);
}
