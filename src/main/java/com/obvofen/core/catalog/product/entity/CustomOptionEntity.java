/*
 * Turns a custom option's JSON into a fixed kind and a list of values. After the UI marks values
 * selected or sets their text, it reduces them to the one string that checkout sends. parse must
 * run before getDataForCheckout, since the kind and the value list are set only there.
 * isSelectCompleteCustomOption builds on that string and on the inherited required flag.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.common.Utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * A custom option of a product: a choice of one or several values, or a text, date, time or file
 * the customer gives.
 */
public class CustomOptionEntity extends SimiOptionEntity {

    public enum TypeOption {
        SINGLE, MULTIPLE, TEXT, DATE, TIME, DATETIME, FILE
    }

    protected TypeOption mType;
    protected ArrayList<ValueCustomOptionEntity> mValues;

    @Override
    public void parse() {
        setId(getData("id"));
        setTitle(getData("title"));
        String type = getData("type");
        // Several server type names fold into one kind: "drop_down" and "radio" both become
        // SINGLE, and "checkbox" and "multiple" both become MULTIPLE.
        if ("drop_down".equals(type) || "radio".equals(type)) {
            mType = TypeOption.SINGLE;
        } else if ("checkbox".equals(type) || "multiple".equals(type)) {
            mType = TypeOption.MULTIPLE;
        } else if ("date".equals(type)) {
            mType = TypeOption.DATE;
        } else if ("time".equals(type)) {
            mType = TypeOption.TIME;
        } else if ("date_time".equals(type)) {
            mType = TypeOption.DATETIME;
        } else if ("file".equals(type)) {
            mType = TypeOption.FILE;
        } else {
            // Any type not matched above, a missing one included, falls back to TEXT, so mType is
            // never null after parse.
            mType = TypeOption.TEXT;
        }
        JSONArray array = getArray("values");
        // When the array is absent or empty, mValues keeps its earlier value (null on a fresh
        // object), and getDataForCheckout then returns null.
        if (array != null && array.length() > 0) {
            mValues = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    ValueCustomOptionEntity value = new ValueCustomOptionEntity();
                    value.parse(array.getJSONObject(i));
                    mValues.add(value);
                } catch (JSONException e) {
                    // An entry that is not a JSON object is skipped, so mValues can be shorter
                    // than the array.
                    e.printStackTrace();
                }
            }
        }
    }

    public TypeOption getType() {
        return mType;
    }

    public ArrayList<ValueCustomOptionEntity> getValues() {
        return mValues;
    }

    public void setValues(ArrayList<ValueCustomOptionEntity> values) {
        mValues = values;
    }

    /**
     * The chosen value's id, a JSON array of the chosen ids, or the text the customer gave; null
     * when nothing is chosen.
     */
    public String getDataForCheckout() {
        if (mValues == null) {
            return null;
        }
        JSONArray ids = new JSONArray();
        for (ValueCustomOptionEntity value : mValues) {
            if (value.isSelected()) {
                // The first selected value decides the result for every kind except MULTIPLE. For
                // example, with values "7" and "9" selected, SINGLE returns "7", while MULTIPLE
                // collects both and returns ["7","9"] as JSON text.
                if (mType == TypeOption.SINGLE) {
                    return value.getId();
                } else if (mType != TypeOption.MULTIPLE) {
                    // For TEXT, DATE, TIME, DATETIME and FILE, the customer's entry stored through
                    // setValue is returned, not the value's id.
                    return value.getValue();
                }
                ids.put(value.getId());
            }
        }
        return ids.length() > 0 ? ids.toString() : null;
    }

    /**
     * Complete when the option is not required, or when Utils.validateString accepts the checkout
     * string.
     */
    public boolean isSelectCompleteCustomOption() {
        return !isRequired() || Utils.validateString(getDataForCheckout());
    }
}
