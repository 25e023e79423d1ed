/*
 * Reads a filter value's "value" and "label" fields; CategoryDetailFragment sends getValue under
 * the layer's attribute.
 */
package com.obvofen.core.catalog.categorydetail.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * One value of a filter layer: the value sent as the filter and its label.
 */
public class LayerValueEntity extends SimiEntity {

    public String getValue() {
        return getData("value");
    }

    public String getLabel() {
        return getData("label");
    }
}
