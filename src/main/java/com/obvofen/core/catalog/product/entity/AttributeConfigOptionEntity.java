/*
 * One attribute of a configurable product together with its choosable values, built from JSON.
 * parse copies id, label (as the title) and code, and turns the options array into value entities.
 * isSelectCompleteOption and getDataForCheckout both scan those values for a checked one.
 */
package com.obvofen.core.catalog.product.entity;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributeConfigOptionEntity extends SimiOptionEntity {

    protected String mCode;
    protected ArrayList<ValueAttributeConfigOptionEntity> mValues;

    private String id = "id";
    private String label = "label";
    private String code = "code";
    private String options = "options";

    @Override
    public void parse() {
        // Each key is read only when present, so a missing key leaves the earlier value in place.
        if (hasKey(id)) {
            String opId = getData(id);
            setId(opId);
        }
        if (hasKey(label)) {
            String opLabel = getData(label);
            setTitle(opLabel);
        }
        if (hasKey(code)) {
            String opCode = getData(code);
            setCode(opCode);
        }
        if (hasKey(options)) {
            JSONArray array = getArray(options);
            // mValues stays null when the array is missing or empty; both checks below treat that
            // as nothing to choose.
            if (array != null && array.length() > 0) {
                mValues = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject json = array.getJSONObject(i);
                        ValueAttributeConfigOptionEntity value = new ValueAttributeConfigOptionEntity();
                        value.parse(json);
                        mValues.add(value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean isSelectCompleteOption() {
        if (mValues == null) {
            return true;
        } else if (mValues.size() == 0) {
            return true;
        } else {
            for (int i = 0; i < mValues.size(); i++) {
                ValueAttributeConfigOptionEntity value = mValues.get(i);
                if (value.isChecked()) {
                    Log.e("AttributeConfigOptionEntity","VALUE ATTRIBUTE "+ value.getLabel() +" din't selected");
                    return true;
                }
            }
            return false;
        }
    }

    public String getDataForCheckout() {
        // Returns the id of the first checked value, or null when none is checked or there are no
        // values.
        if (mValues != null && mValues.size() > 0) {
            for (int i = 0; i < mValues.size(); i++) {
                ValueAttributeConfigOptionEntity value = mValues.get(i);
                if (value.isChecked()) {
                    return value.getId();
                }
            }
        }
        return null;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public ArrayList<ValueAttributeConfigOptionEntity> getValues() {
        return mValues;
    }

    public void setValues(ArrayList<ValueAttributeConfigOptionEntity> mValues) {
        this.mValues = mValues;
    }

}
