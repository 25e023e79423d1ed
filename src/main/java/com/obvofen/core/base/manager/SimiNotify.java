/*
 * Shows long toasts in the current activity's context; built once on first use.
 */
package com.obvofen.core.base.manager;

import android.widget.Toast;

public class SimiNotify {

    private static SimiNotify instance;

    public static SimiNotify getInstance() {
        if (instance == null) {
            instance = new SimiNotify();
        }
        return instance;
    }

    public void showToast(String message) {
        // Needs SimiManager's current activity to be set first.
        Toast.makeText(SimiManager.getInstance().getCurrentContext(), message, Toast.LENGTH_LONG).show();
    }
}
