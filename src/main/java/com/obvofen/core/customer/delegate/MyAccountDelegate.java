/*
 * Extends the base delegate with one callback that receives a single Android view.
 */
package com.obvofen.core.customer.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface MyAccountDelegate extends SimiDelegate {
    void addItemRow(View view);
}
