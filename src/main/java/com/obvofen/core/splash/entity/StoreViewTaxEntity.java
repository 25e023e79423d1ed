/*
 * Keeps the store view's cart tax setting in one shared instance. parse copies
 * "tax_cart_display_price" into mPrice, and getPrice returns it, with "1" as the default.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * The tax section of the store view config.
 */
public class StoreViewTaxEntity extends SimiEntity {

    private static StoreViewTaxEntity instance;
    private String tax_cart_display_price = "tax_cart_display_price";
    protected String mPrice = "1";

    public static StoreViewTaxEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewTaxEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        // The value changes only when the key is present. Data without the key keeps the previous
        // value, or "1" if none was ever parsed.
        if (hasKey(tax_cart_display_price)) {
            mPrice = getData(tax_cart_display_price);
        }
    }

    /**
     * How the cart shows prices: "1" excluding tax, "2" including tax, "3" both.
     */
    public String getPrice() {
        return mPrice;
    }
}
