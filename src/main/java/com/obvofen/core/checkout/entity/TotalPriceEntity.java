package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The totals of a cart or an order: amounts as the server sends them (discount only when there
 * is one) and the custom lines [{title, value, value_string}]; getListItems gives the lines to
 * show: subtotal, tax, discount, the custom lines, grand total.
 */
public class TotalPriceEntity extends SimiEntity {

    protected String subtotalExclTax;
    protected String subtotalInclTax;
    protected String tax;
    protected String discount;
    protected String grandTotalExclTax;
    protected String grandTotalInclTax;
    protected JSONArray customFields;
    protected ArrayList<ItemTotalPriceEntity> listItems;

    @Override
    public void parse() {
        subtotalExclTax = getData("subtotal_excl_tax");
        subtotalInclTax = getData("subtotal_incl_tax");
        tax = getData("tax");
        discount = getData("discount");
        grandTotalExclTax = getData("grand_total_excl_tax");
        grandTotalInclTax = getData("grand_total_incl_tax");
        customFields = getJSONArrayWithKey(mJSON, "custom_fields");
        // The list is rebuilt on every parse, so parsing a second answer replaces the old lines
        // instead of adding to them.
        listItems = new ArrayList<>();
        addItem("Subtotal", subtotalExclTax);
        addItem("Tax", tax);
        // For example, subtotal "100", tax "8", no discount, one custom field and grand total
        // "108" give four lines: Subtotal, Tax, the custom line, Grand Total.
        addItem("Discount", discount);
        // A missing custom_fields array adds no custom lines. The custom lines always sit between
        // the fixed lines and the grand total.
        for (int i = 0; customFields != null && i < customFields.length(); i++) {
            ItemTotalPriceEntity item = new ItemTotalPriceEntity();
            item.parse(customFields.optJSONObject(i));
            listItems.add(item);
        }
        addItem("Grand Total", grandTotalInclTax);
    }

    protected void addItem(String title, String value) {
        // Skips null, empty and "null" values. The title is translated only for lines that are
        // kept.
        if (Utils.validateString(value)) {
            listItems.add(new ItemTotalPriceEntity(SimiTranslator.getInstance().translate(title), value));
        }
    }

    public ArrayList<ItemTotalPriceEntity> getListItems() {
        return listItems;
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
