/*
 * Subclasses put their field parsing in parse(), which parse(JSONObject) runs right after storing
 * the object. The getters read values by key and return null, or 0 for numbers, when the object,
 * the key or the value is missing or unreadable.
 */
package com.obvofen.core.base.model.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every entity: holds the JSON object it was parsed from.
 */
public class SimiEntity {

    protected JSONObject mJSON;

    public SimiEntity() {
    }

    public void parse() {
    }

    public void parse(JSONObject json) {
        // The object must be stored before the hook runs, because subclass parse() reads it
        // through the getters.
        mJSON = json;
        parse();
    }

    public void setJSONObject(JSONObject json) {
        // Unlike parse(JSONObject), this does not run the parse() hook.
        mJSON = json;
    }

    public JSONObject getJSONObject() {
        return mJSON;
    }

    public boolean hasKey(String key) {
        // False when no object is set.
        return mJSON != null && mJSON.has(key);
    }

    /**
     * The value's text (objects and arrays as JSON text, JSON null as "null"), or null when the
     * key is missing.
     */
    public String getData(String key) {
        return getData(mJSON, key);
    }

    public String getData(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return null;
        }
        try {
            // Numbers and booleans come back as text: 5 gives "5".
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getArray(String key) {
        return getJSONArrayWithKey(mJSON, key);
    }

    public JSONObject getJSONObjectWithKey(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        // Null when the key is missing or its value is not an object.
        return json.optJSONObject(key);
    }

    public JSONArray getJSONArrayWithKey(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public JSONObject convertToJSON(String data) {
        // Null for null input or for text that is not a JSON object.
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    public int parseInt(String value) {
        try {
            // " 42 " gives 42; "4.5", "abc" and null all give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public float parseFloat(String value) {
        try {
            // " 3.5 " gives 3.5; "abc" and null give 0.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setJSONValue(String key, JSONObject value) {
        try {
            // Creates an empty object first, so a value can be set on an entity that was never
            // parsed.
            if (mJSON == null) {
                mJSON = new JSONObject();
            }
            mJSON.put(key, value);
        } catch (JSONException e) {
            // A failed put is only logged; the entity keeps its earlier content.
            e.printStackTrace();
        }
    }
}
