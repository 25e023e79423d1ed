/*
 * Targets the reviews endpoint with mTypeMethod 1, logs the raw reply JSON at error level and then
 * leaves parsing to SimiModel.
 */
package com.obvofen.core.catalog.product.model;

import android.util.Log;

import com.obvofen.core.base.model.SimiModel;

public class ProductAddReviewModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/reviews");
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 1;
    }

    @Override
    protected void parseData() {
        Log.e(getClass().getName(), mJSON.toString());
        super.parseData();
    }

}
