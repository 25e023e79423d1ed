package com.obvofen.theme.matrixtheme.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

// Define method for controller's using

public interface MatrixThemeHomeDelegate extends SimiDelegate {
    /**
     * banner is null when there are no banners to show.
     */
    void showBanner(View banner);
}
