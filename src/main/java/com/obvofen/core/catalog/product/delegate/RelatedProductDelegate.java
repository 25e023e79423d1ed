/*
 * View contract for related products, adding a load-more indicator toggle.
 */
package com.obvofen.core.catalog.product.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface RelatedProductDelegate extends SimiDelegate {
    public void showLoadMore(boolean show);
}
