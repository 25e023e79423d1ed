/*
 * Reads Google Analytics settings from the JSON held by the SimiEntity base into one shared
 * instance. Callers get the instance from getInstance, give it its JSON through the base class and
 * then call parse. Each setting keeps its value until a later parse finds that key again or a
 * setter changes it.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class GoogleAnalyticsEntity extends SimiEntity {
    protected static GoogleAnalyticsEntity instance;
    private boolean isActive;
    private String mType;
    private String mAccount;
    private String mAnonymization;
    private String google_analytics_active = "google_analytics_active";
    private String google_analytics_type = "google_analytics_type";
    private String google_analytics_account = "google_analytics_account";
    private String google_analytics_anonymization = "google_analytics_anonymization";

    /**
     * Creates the instance on the first call, and every later call returns that same object, so
     * parsed settings are shared by all callers.
     */
    public static GoogleAnalyticsEntity getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        // Parse can only switch the flag on. A false or missing value leaves isActive as it was,
        // so true survives later parses until setActive(false) is called.
        if (hasKey(google_analytics_active)){
            String active = getData(google_analytics_active);
            if (Utils.TRUE(active)){
                this.setActive(true);
            }
        }

        if (hasKey(google_analytics_type)){
            mType = getData(google_analytics_type);
        }

        if (hasKey(google_analytics_account)){
            mAccount = getData(google_analytics_account);
        }

        if (hasKey(google_analytics_anonymization)){
            mAnonymization = getData(google_analytics_anonymization);
        }
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getAnonymization() {
        return mAnonymization;
    }

    public void setAnonymization(String anonymization) {
        this.mAnonymization = anonymization;
    }
}
