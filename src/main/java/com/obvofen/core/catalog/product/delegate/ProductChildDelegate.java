/*
 * View contract for a product child view, adding a pager-indicator refresh.
 */
package com.obvofen.core.catalog.product.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface ProductChildDelegate extends SimiDelegate {
    void updateViewPagerForIndicator();

}
