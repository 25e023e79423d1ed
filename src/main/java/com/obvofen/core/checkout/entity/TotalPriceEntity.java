package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import org.json.JSONArray;

/**
 * The totals of a cart or an order: amounts as the server sends them (discount only when there
 * is one) and the custom lines [{title, value, value_string}].
 */
public class TotalPriceEntity extends SimiEntity {

    protected String subtotalExclTax;
    protected String subtotalInclTax;
    protected String tax;
    protected String discount;
    protected String grandTotalExclTax;
    protected String grandTotalInclTax;
    protected JSONArray customFields;

    @Override
    public void parse() {
        subtotalExclTax = getData("subtotal_excl_tax");
        subtotalInclTax = getData("subtotal_incl_tax");
        tax = getData("tax");
        discount = getData("discount");
        grandTotalExclTax = getData("grand_total_excl_tax");
        grandTotalInclTax = getData("grand_total_incl_tax");
        customFields = getJSONArrayWithKey(mJSON, "custom_fields");
    }

    public String getSubtotalExclTax() {
        return subtotalExclTax;
    }

    public String getSubtotalInclTax() {
        return subtotalInclTax;
    }

    public String getTax() {
        return tax;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGrandTotalExclTax() {
        return grandTotalExclTax;
    }

    public String getGrandTotalInclTax() {
        return grandTotalInclTax;
    }

    public JSONArray getCustomFields() {
        return customFields;
    }
}
