/*
 * Turns the reviews array of a reply into a SimiCollection of ProductReviewEntity. Whenever the
 * reviews key is present the collection is replaced with a new one, so an empty array gives an
 * empty collection; without the key the collection is left as it was.
 */
package com.obvofen.core.catalog.product.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.entity.ProductReviewEntity;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductReviewModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/reviews");
    }

    @Override
    protected void parseData() {
        if (mJSON.has("reviews")) {
            collection = new SimiCollection();
            JSONArray array;
            try {
                array = mJSON.getJSONArray("reviews");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        ProductReviewEntity reviewEntity = new ProductReviewEntity();
                        // A bad element stops the loop, keeping the reviews added before it.
                        reviewEntity.parse(array.getJSONObject(i));
                        collection.addEntity(reviewEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
