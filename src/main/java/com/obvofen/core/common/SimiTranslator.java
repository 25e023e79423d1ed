package com.obvofen.core.common;

import org.json.JSONObject;

/**
 * Texts in the app's language, from the app config's language entry of the app's locale.
 */
public class SimiTranslator {

    private static SimiTranslator instance;
    protected JSONObject mLanguage;

    public static SimiTranslator getInstance() {
        if (instance == null) {
            instance = new SimiTranslator();
        }
        return instance;
    }

    public void setLanguage(JSONObject language) {
        mLanguage = language;
    }

    public String translate(String text) {
        if (mLanguage != null && text != null) {
            String translation = mLanguage.optString(text, null);
            if (Utils.validateString(translation)) {
                return translation;
            }
        }
        return text;
    }
}
