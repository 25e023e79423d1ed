package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * One line of the totals: a fixed line (title and amount) or a custom field parsed from
 * {title, value, value_string}.
 */
public class ItemTotalPriceEntity extends SimiEntity {

    protected String mTitle;
    protected String mValue;
    protected String mValueString;
    protected boolean isCustomField;

    public ItemTotalPriceEntity() {
    }

    public ItemTotalPriceEntity(String title, String value) {
        mTitle = title;
        mValue = value;
    }

    @Override
    public void parse() {
        mTitle = getData("title");
        mValue = getData("value");
        mValueString = getData("value_string");
        // Only this path sets the flag, so the flag tells lines read from JSON apart from lines
        // built with a title and a value.
        isCustomField = true;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isCustomField() {
        return isCustomField;
    }

    public String getValueString() {
        return mValueString;
    }
}
