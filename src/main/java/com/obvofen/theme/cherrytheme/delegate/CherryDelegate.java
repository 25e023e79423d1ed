/*
 * Declares what CherryController needs from the product screen: the checkout quantity as text,
 * replacing the rows, and hiding the bottom bar or quantity control.
 */
package com.obvofen.theme.cherrytheme.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

import java.util.ArrayList;

/**
 * The Cherry product screen as CherryController drives it: its rows, quantity and bottom bar.
 */
public interface CherryDelegate extends SimiDelegate {

    String getQuantityForCheckout();

    void updateRows(ArrayList<View> rows);

    void hiddenBottom();

    void hiddenQuantity();
}
