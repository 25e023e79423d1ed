/*
 * Wraps one layer's JSON and, on parse, turns each object of its "filter" array into a
 * LayerValueEntity kept in array order; the other getters read fields straight from the data.
 */
package com.obvofen.core.catalog.categorydetail.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A filter of a product list (layer_filter: attribute, title and its values under "filter"), or
 * one applied to it (layer_state: attribute, title and the applied value's label).
 */
public class LayerEntity extends SimiEntity {

    protected ArrayList<LayerValueEntity> mValues = new ArrayList<>();

    /**
     * A layer without a "filter" array, such as an applied one, keeps an empty value list.
     */
    @Override
    public void parse() {
        JSONArray array = getArray("filter");
        for (int i = 0; array != null && i < array.length(); i++) {
            LayerValueEntity value = new LayerValueEntity();
            value.parse(array.optJSONObject(i));
            mValues.add(value);
        }
    }

    public String getAttribute() {
        return getData("attribute");
    }

    public String getTitle() {
        return getData("title");
    }

    public String getLabel() {
        return getData("label");
    }

    public ArrayList<LayerValueEntity> getValue() {
        return mValues;
    }
}
