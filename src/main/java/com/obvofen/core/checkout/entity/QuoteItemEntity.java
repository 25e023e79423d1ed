package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * An item of the cart; its JSON also holds the "option" array [{option_title, option_value}].
 */
public class QuoteItemEntity extends SimiEntity {

    public String getName() {
        return getData("name");
    }

    public String getQty() {
        return getData("qty");
    }

    public String getRowTotal() {
        return getData("row_total");
    }

    public String getRowTotalInclTax() {
        return getData("row_total_incl_tax");
    }
}
