/*
 * Loads the category home model and hands its collection to the delegate: onStart creates the
 * model, registers a success listener that forwards the result, then calls request; onResume
 * re-sends whatever collection the model holds.
 */
package com.obvofen.core.home.controller;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.home.model.CategoryHomeModel;

public class CategoryHomeController extends SimiController {

    protected SimiDelegate mDelegate;

    /**
     * Must be set before onStart's request succeeds and before onResume, since both paths call
     * mDelegate directly.
     */
    public void setDelegate(SimiDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onStart() {
        mModel = new CategoryHomeModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.updateView(collection);
            }
        });

        mModel.request();

    }

    @Override
    public void onResume() {
        mDelegate.updateView(mModel.getCollection());
    }


}
