/*
 * Builds a bundle option from its JSON. The selections object is keyed by selection id, and parse
 * turns each entry into a SelectionValueBundleOptionEntity that carries that key as its id. After
 * the UI checks selections, the checkout methods collect the checked ids and the quantity.
 * isSelectCompleteOption lets a required option pass only when at least one selection is checked.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.common.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An option of a bundle: its selections, one or several of which are chosen.
 */
public class ValueBundleOptionEntity extends SimiOptionEntity {

    /**
     * Starts as an empty list so the checkout methods can loop over it before parse, or when the
     * JSON has no selections.
     */
    protected ArrayList<SelectionValueBundleOptionEntity> mSelections = new ArrayList<>();
    private String title = "title";
    private String isMulti = "isMulti";
    private String selections = "selections";

    @Override
    public void parse() {
        setTitle(getData(title));
        JSONObject jsSelections = getJSONObjectWithKey(mJSON, selections);
        if (jsSelections != null) {
            // A fresh list replaces the old one, so parsing again does not keep earlier
            // selections.
            mSelections = new ArrayList<>();
            Iterator<String> keys = jsSelections.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    SelectionValueBundleOptionEntity selection = new SelectionValueBundleOptionEntity();
                    selection.setId(key);
                    selection.parse(jsSelections.getJSONObject(key));
                    mSelections.add(selection);
                } catch (JSONException e) {
                    // An entry that is not a JSON object is skipped, and the rest still load.
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isMulti() {
        return Utils.TRUE(getData(isMulti));
    }

    public ArrayList<SelectionValueBundleOptionEntity> getSelections() {
        return mSelections;
    }

    public void setSelections(ArrayList<SelectionValueBundleOptionEntity> selections) {
        mSelections = selections;
    }

    /**
     * The ids of the chosen selections.
     */
    public JSONArray getBundleOptionForCheckout() {
        JSONArray array = new JSONArray();
        for (SelectionValueBundleOptionEntity selection : mSelections) {
            if (selection.isChecked()) {
                array.put(selection.getId());
            }
        }
        return array;
    }

    /**
     * The quantity of the chosen selection, "1" when none is chosen.
     */
    public String getBundleOptionQtyForCheckout() {
        for (SelectionValueBundleOptionEntity selection : mSelections) {
            // Only the first checked selection with an accepted quantity counts. For example, with
            // A (qty "2") and B (qty "3") both checked, the result is "2". A checked selection
            // whose quantity Utils.validateString rejects falls through to the next one, or to
            // "1".
            if (selection.isChecked() && Utils.validateString(selection.getQty())) {
                return selection.getQty();
            }
        }
        return "1";
    }

    @Override
    public boolean isSelectCompleteOption() {
        return !isRequired() || getBundleOptionForCheckout().length() > 0;
    }
}
