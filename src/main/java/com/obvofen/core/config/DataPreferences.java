package com.obvofen.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvofen.core.base.manager.SimiManager;

/**
 * Values kept between starts.
 */
public class DataPreferences {

    protected static SharedPreferences getPreferences() {
        return SimiManager.getInstance().getCurrentContext()
                .getSharedPreferences("obvofen", Context.MODE_PRIVATE);
    }

    public static void saveStoreView(String storeView) {
        // apply saves in the background, and a read made straight after it already returns the new
        // value.
        getPreferences().edit().putString("store_view", storeView).apply();
    }

    public static String getStoreView() {
        // Null until a store view has been saved.
        return getPreferences().getString("store_view", null);
    }

    public static void saveCurrency(String currency) {
        getPreferences().edit().putString("currency", currency).apply();
    }

    public static boolean isSignInComplete() {
        // False until something stores true under this key.
        return getPreferences().getBoolean("sign_in_complete", false);
    }
}
