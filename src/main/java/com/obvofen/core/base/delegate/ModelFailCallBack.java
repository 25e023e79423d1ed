/*
 * Receives the SimiError when a SimiModel request fails; SimiModel calls it on the main thread.
 */
package com.obvofen.core.base.delegate;

import com.obvofen.core.base.network.error.SimiError;

public interface ModelFailCallBack {
    void onErrorListener(SimiError error);
}
