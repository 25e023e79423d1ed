/*
 * Loads a product's reviews and pushes them to the view. setDelegate and setProductID must be
 * called first. onStart shows loading, builds a new ProductReviewModel filtered by product_id and
 * requests it. On success it hides loading and passes the collection to the view; on failure it
 * only hides loading. onResume reuses the model's current collection without making a new request.
 */
package com.obvofen.core.catalog.product.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.model.ProductReviewModel;

public class ProductReviewController extends SimiController {

    protected SimiDelegate mDelegate;
    protected String productID;

    public void setDelegate(SimiDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setProductID(String id) {
        this.productID = id;
    }

    @Override
    public void onStart() {
        mDelegate.showLoading();
        // A fresh model on each start, so listeners and filters from an earlier start are not
        // carried over.
        mModel = new ProductReviewModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                mDelegate.updateView(collection);
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissLoading();
            }
        });
        mModel.addFilterDataParameter("product_id", productID);
        mModel.request();
    }

    @Override
    public void onResume() {
        mDelegate.updateView(mModel.getCollection());
    }

}
