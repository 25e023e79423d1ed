package com.obvofen.core.checkout.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * The order review of the current cart: its "order" answer (quoteitems, total, cart_total and
 * the plug-ins' entries such as rewards) as one entity.
 */
public class ReviewOrderModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/orders/onepage");
    }

    @Override
    protected void parseData() {
        collection = new SimiCollection();
        SimiEntity order = new SimiEntity();
        order.parse(mJSON.optJSONObject("order"));
        collection.addEntity(order);
    }
}
