/*
 * Extends the base delegate with one method that returns the order history as a string.
 */
package com.obvofen.core.customer.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface OrderHistoryDetailDelegate extends SimiDelegate {
    String getOrderHistory();
}
