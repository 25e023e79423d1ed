/*
 * Extends the base delegate with one method that supplies an email string.
 */
package com.obvofen.core.customer.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface ForgetPassworDelegate  extends SimiDelegate{
    String getEmail();
}
