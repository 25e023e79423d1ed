/*
 * Holds one value of a custom option. Its id, title and prices are read from its JSON. The
 * selected flag and the customer's entry are set by the UI and read by the owning option when it
 * builds the checkout string.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import org.json.JSONObject;

/**
 * A value of a custom option: its price, whether it is chosen, and the text, date or time the
 * customer gave for it.
 */
public class ValueCustomOptionEntity extends SimiEntity {

    protected boolean isSelected;
    protected String mValue;

    public String getId() {
        return getData("id");
    }

    public String getTitle() {
        return getData("title");
    }

    public float getPrice() {
        return parseFloat(getData("price"));
    }

    public JSONObject getPriceInclTax() {
        return getJSONObjectWithKey(mJSON, "price_including_tax");
    }

    public JSONObject getPriceExclTax() {
        return getJSONObjectWithKey(mJSON, "price_excluding_tax");
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Null until setValue is called; for option kinds that are not choices, this is what checkout
     * sends.
     */
    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
