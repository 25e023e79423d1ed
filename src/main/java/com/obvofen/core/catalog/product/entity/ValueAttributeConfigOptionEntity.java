/*
 * Holds one value of a configurable attribute. Its label, price and the ids of the child products
 * carrying it are read from JSON, while the checked flag and an optional id override are set from
 * outside.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A value of a configurable attribute: its label, price, the child products that have it, and
 * whether it is chosen.
 */
public class ValueAttributeConfigOptionEntity extends SimiEntity {

    protected String mId;
    protected boolean isChecked;
    private String id = "id";
    private String label = "label";
    private String price = "price";
    private String products = "products";

    public String getId() {
        // An id set through setId takes precedence; until one is set, the JSON "id" is used.
        return mId != null ? mId : getData(id);
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLabel() {
        return getData(label);
    }

    public float getPrice() {
        return parseFloat(getData(price));
    }

    public ArrayList<String> getProducts() {
        JSONArray array = getArray(products);
        // Returns null, not an empty list, when the JSON has no products array. Entries are read
        // with optString, so values that are not strings come back as their text form.
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
