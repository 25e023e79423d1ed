/*
 * Specializes the text-navigation row for picking a country. Each entity shows its "country_name"
 * and is keyed by "country_code". Callers pass the list through setListCountries, and the base
 * class then decides between a list and a free-text field when createView calls updateListData.
 * When the list is used, getValue returns the chosen country as a map instead of a single code
 * string.
 */
package com.obvofen.core.base.component;

import android.view.View;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.customer.entity.AllowedCountryEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class SimiCountryComponent extends SimiTextNavigationComponent {
    protected ArrayList<AllowedCountryEntity> mListCountries;

    public SimiCountryComponent() {
        setKeyForDisplay("country_name");
        setKeyForParam("country_code");
    }

    /**
     * Only stores the list and does not refresh the view, so call it before createView or call
     * updateListData afterwards. A null or empty list leaves an empty list in the base class,
     * which switches the row to free-text entry.
     */
    public void setListCountries(ArrayList<AllowedCountryEntity> listCountries) {
        mListCountries = listCountries;

        ArrayList<SimiEntity> entities = new ArrayList<>();
        if (mListCountries != null && mListCountries.size() > 0) {
            SimiEntity entity;
            for (int i = 0; i < mListCountries.size(); i++) {
                // Each country is added as a SimiEntity, so display and matching use the keys set
                // in the constructor.
                entity = mListCountries.get(i);
                entities.add(entity);
            }
        }
        setListData(entities);
    }

    @Override
    public Object getValue() {
        Object value;
        if (llEditable.getVisibility() == View.VISIBLE) {
            value = edtValueForEditable.getText().toString();
            // In free-text mode the typed string is returned; an empty string on a required field
            // shows the error and yields null.
            if (isRequired && ((String) value).equals("")) {
                String warmingText = "This field";
                if (Utils.validateString(mTitle)) {
                    warmingText = mTitle;
                }
                String warming = warmingText + " is required.";
                showErrorForEditable(warming);
                value = null;
            } else {
                showErrorForEditable(null);
                mValue = value;
            }
        } else {
            if (mCurrentValue != null) {
                // The base class returns only the code string, but this returns a map with the
                // code under "country_id". Any value that fails Utils.validateString is left out,
                // so the map can be empty.
                HashMap<String, String> hm = new HashMap<>();
                String code = mCurrentValue.getData("country_code");
                if (Utils.validateString(code)) {
                    hm.put("country_id", code);
                }
                String name = mCurrentValue.getData("country_name");
                if (Utils.validateString(name)) {
                    hm.put("country_name", name);
                }

                value = hm;
            } else {
                // A missing selection is reported here even when the field is not required.
                String warmingText = "This field";
                if (Utils.validateString(mTitle)) {
                    warmingText = mTitle;
                }
                String warming = warmingText + " is required.";
                showErrorForNavigation(warming);
                value = null;
            }
        }

        return value;
    }
}
