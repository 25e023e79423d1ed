/*
 * Fetches the app config from the "apps/config" endpoint and wraps it as the only entity of a new
 * collection.
 */
package com.obvofen.core.splash.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.splash.entity.AppConfigEntity;

/**
 * Asks the server for the app config.
 */
public class AppConfigModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/apps/config");
    }

    @Override
    protected void parseData() {
        collection = new SimiCollection();
        AppConfigEntity config = new AppConfigEntity();
        // optJSONObject gives null when "app_config" is missing or is not an object, and parse
        // then receives that null.
        config.parse(mJSON.optJSONObject("app_config"));
        collection.addEntity(config);
    }
}
