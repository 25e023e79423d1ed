/*
 * Extends the base delegate with one method taking a show or hide flag for load-more.
 */
package com.obvofen.core.customer.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface OrderHistoryDelegate extends SimiDelegate {
    void showLoadMore(boolean isShow);
}
