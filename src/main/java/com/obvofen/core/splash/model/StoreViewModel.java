/*
 * Fetches a store view config, building the URL from the store view saved in DataPreferences. The
 * reply is written into the shared StoreViewEntity instead of a collection.
 */
package com.obvofen.core.splash.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.splash.entity.StoreViewEntity;

/**
 * Asks the server for the config of the saved store view, or of the default one.
 */
public class StoreViewModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        String storeView = DataPreferences.getStoreView();
        // With no saved store view the path ends in "storeviews/default"; otherwise it ends in the
        // saved value.
        addDataExtendURL("simiconnector/rest/v2/storeviews/" + (storeView == null ? "default" : storeView));
    }

    @Override
    protected void parseData() {
        StoreViewEntity.getInstance().parse(mJSON.optJSONObject("storeview"));
    }
}
