package com.obvofen.core.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvofen.core.base.manager.SimiManager;

public class Utils {

    /**
     * False for null, "" and the text "null", which the price maps use as a no-label marker.
     */
    public static boolean validateString(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    public static boolean TRUE(String value) {
        // True only for "1" or "true" in any letter case. Null and any other text give false.
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    protected static DisplayMetrics getDisplayMetrics() {
        return SimiManager.getInstance().getCurrentContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels for a size in dp.
     */
    public static int toPixel(int dp) {
        // Density times dp, rounded. For example, 8 dp at density 2.0 gives 16, and 3 dp at
        // density 1.5 gives 4.5, rounded to 5.
        return Math.round(dp * getDisplayMetrics().density);
    }

    public static int toDp(int dp) {
        // Gives the same result as toPixel.
        return toPixel(dp);
    }

    public static void hideKeyboard() {
        Activity activity = SimiManager.getInstance().getCurrentActivity();
        View view = activity.getCurrentFocus();
        // When no view has focus, there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
