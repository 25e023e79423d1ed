package com.obvofen.core.catalog.product.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.model.AddToCartModel;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import org.json.JSONObject;

/**
 * Product actions; adds a product to the cart with a loading dialog on the delegate.
 */
public class ProductController extends SimiController {

    protected SimiDelegate mDelegate;

    public void setSimiDelegate(SimiDelegate delegate) {
        mDelegate = delegate;
    }

    public void addProductToCart(ProductEntity productEntity) {
        mDelegate.showDialogLoading();
        final AddToCartModel model = new AddToCartModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                String message = model.getMessage();
                SimiNotify.getInstance().showToast(Utils.validateString(message) ? message
                        : SimiTranslator.getInstance().translate("Added to cart"));
                SimiManager.getInstance().onUpdateCartQty(model.getCartTotal());
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissDialogLoading();
                if (error != null && Utils.validateString(error.getMessage())) {
                    SimiNotify.getInstance().showToast(error.getMessage());
                }
            }
        });
        JSONObject json = productEntity.getDataForCheckout();
        if (json != null) {
            model.setJSONBOdy(json);
        }
        model.request();
    }
}
