package com.obvofen.core.config;

import com.obvofen.core.base.manager.SimiManager;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class Rconfig {

    private static Rconfig instance;

    public static Rconfig getInstance() {
        if (instance == null) {
            instance = new Rconfig();
        }
        return instance;
    }

    protected int getIdentifier(String name, String type) {
        Context context = SimiManager.getInstance().getCurrentContext();
        // Android returns 0 when no resource of that name and type exists, and callers get that 0
        // back unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int layout(String name) {
        return getIdentifier(name, "layout");
    }

    public int id(String name) {
        return getIdentifier(name, "id");
    }

    public int drawable(String name) {
        return getIdentifier(name, "drawable");
    }

    public int dimen(String name) {
        return getIdentifier(name, "dimen");
    }

    public int string(String name) {
        return getIdentifier(name, "string");
    }
}
