/*
 * Extends the base delegate with two methods: one receives a ColorStateList for sign-in, and the
 * other supplies a ProfileEntity.
 */
package com.obvofen.core.customer.delegate;

import android.content.res.ColorStateList;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.customer.entity.ProfileEntity;

public interface SignInDelegate extends SimiDelegate {
    void changeColorSignIn(ColorStateList color);

    ProfileEntity getProfileSignIn();
}
