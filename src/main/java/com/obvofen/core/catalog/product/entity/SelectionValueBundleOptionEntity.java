/*
 * Holds one selection of a bundle option. Its id is the key it was listed under, set by the owning
 * option. Name, quantity and prices are read from its JSON, and the checked flag is set by the UI
 * and read at checkout.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A product a bundle option offers, with its prices and whether it is chosen.
 */
public class SelectionValueBundleOptionEntity extends SimiEntity {

    protected String mId;
    protected boolean isChecked;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return getData("name");
    }

    /**
     * The quantity stays a string, and the owning bundle option passes it on unchanged for
     * checkout.
     */
    public String getQty() {
        return getData("qty");
    }

    public float getPrice() {
        return parseFloat(getData("price"));
    }

    public float getPriceInclTax() {
        return parseFloat(getData("priceInclTax"));
    }

    public float getPriceExclTax() {
        return parseFloat(getData("priceExclTax"));
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
