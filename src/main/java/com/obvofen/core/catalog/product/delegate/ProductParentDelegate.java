/*
 * View contract for the product parent screen. It refreshes the vertical pager indicator, takes a
 * back-key listener, updates the price view and top/bottom visibility, toggles the extended price,
 * and swaps in an adapter at a position.
 */
package com.obvofen.core.catalog.product.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.catalog.product.adapter.ProductParentAdapter;
import com.obvofen.core.style.VerticalViewPager2;

public interface ProductParentDelegate extends SimiDelegate {
    void updateViewPagerForIndicator(VerticalViewPager2 viewPager);
    void setListenerBack(View.OnKeyListener onKeyListener);
    void updatePrice(View view);
    void updateStateTopBottom(boolean visible);
    void showExtendPrice(boolean activate);
    void updateAdapter(ProductParentAdapter adapter, int position);
}
