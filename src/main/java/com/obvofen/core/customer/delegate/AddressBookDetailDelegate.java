/*
 * Declares one callback, extending the base delegate, that receives a list of Android views.
 */
package com.obvofen.core.customer.delegate;

import android.view.View;

import com.obvofen.core.base.delegate.SimiDelegate;

import java.util.ArrayList;

public interface AddressBookDetailDelegate extends SimiDelegate{
    void showRows(ArrayList<View> views);
}
