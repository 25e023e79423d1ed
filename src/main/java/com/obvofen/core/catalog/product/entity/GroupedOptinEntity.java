/*
 * Wraps one child of a grouped product. parse reads the chosen quantity and an optional price
 * block; the other getters read the raw JSON on each call. The quantity can later be changed with
 * setQty, and the child counts as chosen only while it is above zero.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import org.json.JSONObject;

/**
 * A product of a grouped product, with the quantity the customer chose.
 */
public class GroupedOptinEntity extends SimiEntity {

    protected int mQty;
    protected PriceEntity mPriceEntity;

    @Override
    public void parse() {
        mQty = parseInt(getData("qty"));
        JSONObject jsPrice = getJSONObjectWithKey(mJSON, "app_prices");
        // mPriceEntity stays null when the JSON has no "app_prices" object.
        if (jsPrice != null) {
            mPriceEntity = new PriceEntity();
            mPriceEntity.parse(jsPrice);
        }
    }

    public String getId() {
        return getData("id");
    }

    public String getName() {
        return getData("name");
    }

    public PriceEntity getPriceEntity() {
        return mPriceEntity;
    }

    public float getPrice() {
        return parseFloat(getData("price"));
    }

    public JSONObject getInclPrice() {
        return getJSONObjectWithKey(mJSON, "price_including_tax");
    }

    public JSONObject getExclPrice() {
        return getJSONObjectWithKey(mJSON, "price_excluding_tax");
    }

    public int getQty() {
        return mQty;
    }

    public void setQty(int qty) {
        mQty = qty;
    }

    public boolean isSelectCompleteGroupOption() {
        return mQty > 0;
    }
}
