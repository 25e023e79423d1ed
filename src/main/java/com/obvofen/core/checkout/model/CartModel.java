package com.obvofen.core.checkout.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.entity.TotalPriceEntity;

import org.json.JSONArray;

/**
 * The cart (GET quoteitems): the items as QuoteItemEntity in the collection, and the totals.
 */
public class CartModel extends SimiModel {

    protected TotalPriceEntity mTotalPrice;

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/quoteitems");
    }

    @Override
    protected void parseData() {
        // A fresh collection on each parse, so a new answer replaces the old items.
        collection = new SimiCollection();
        JSONArray items = mJSON.optJSONArray("quoteitems");
        // A missing quoteitems array leaves the collection empty. The totals are still parsed.
        for (int i = 0; items != null && i < items.length(); i++) {
            QuoteItemEntity item = new QuoteItemEntity();
            item.parse(items.optJSONObject(i));
            collection.addEntity(item);
        }
        mTotalPrice = new TotalPriceEntity();
        mTotalPrice.parse(mJSON.optJSONObject("total"));
    }

    public TotalPriceEntity getTotalPrice() {
        return mTotalPrice;
    }
}
