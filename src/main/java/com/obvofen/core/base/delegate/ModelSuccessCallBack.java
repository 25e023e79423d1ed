/*
 * Receives the parsed collection after a SimiModel request succeeds; SimiModel calls it on the
 * main thread.
 */
package com.obvofen.core.base.delegate;

import com.obvofen.core.base.model.collection.SimiCollection;

public interface ModelSuccessCallBack {
    void onSuccess(SimiCollection collection);
}
