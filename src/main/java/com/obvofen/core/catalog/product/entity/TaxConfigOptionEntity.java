/*
 * Exposes the tax display flags and the default and current tax rates. Each is read from its JSON
 * key on every call: the flags pass through Utils.TRUE and the rates are parsed as floats.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * How a configurable product's option prices carry tax.
 */
public class TaxConfigOptionEntity extends SimiEntity {

    public boolean isIncludeTax() {
        return Utils.TRUE(getData("includeTax"));
    }

    public boolean isShowInclTax() {
        return Utils.TRUE(getData("showIncludeTax"));
    }

    public boolean isShowBothPrice() {
        return Utils.TRUE(getData("showBothPrices"));
    }

    public float getDefaultTax() {
        return parseFloat(getData("defaultTax"));
    }

    public float getCurrentTax() {
        return parseFloat(getData("currentTax"));
    }
}
