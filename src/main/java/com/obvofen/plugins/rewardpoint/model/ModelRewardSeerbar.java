/*
 * Reuses the review-order request model, pointing it at the reward points spend endpoint, with
 * request method type 2.
 */
package com.obvofen.plugins.rewardpoint.model;

import com.obvofen.core.checkout.model.ReviewOrderModel;

public class ModelRewardSeerbar extends ReviewOrderModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/simirewardpoints/spend");
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 2;
    }
}
