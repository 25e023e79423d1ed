/*
 * Lazily creates one shared Config and reads the base URL from string resources on every call.
 */
package com.obvofen.core.config;

import com.obvofen.core.base.manager.SimiManager;

/**
 * The store server's address, from the base_url setting.
 */
public class Config {

    private static Config instance;

    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public String getBaseUrl() {
        // Needs a current context in SimiManager; without one this call fails.
        return SimiManager.getInstance().getCurrentContext().getString(Rconfig.getInstance().string("base_url"));
    }
}
