/*
 * View callbacks the home screen takes on top of SimiDelegate: category home, banner, spot-product
 * views and search.
 */
package com.obvofen.core.home.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

import java.util.ArrayList;

public interface HomeDelegate extends SimiDelegate {

    void showCateHome(View view);

    void showBanner(View view);

    void showSpotProduct(ArrayList<View> viewList);

    void showSearch(View view);

}
