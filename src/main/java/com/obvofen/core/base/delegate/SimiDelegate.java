package com.obvofen.core.base.delegate;

import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;

/**
 * What a view offers to the code loading its data: a loading state and a loading dialog, each
 * shown and dismissed, drawing of the loaded collection, and display of a request error.
 */
public interface SimiDelegate {

    void showLoading();

    void dismissLoading();

    void updateView(SimiCollection collection);

    void showErrorRequest(SimiError error);

    void showDialogLoading();

    void dismissDialogLoading();
}
