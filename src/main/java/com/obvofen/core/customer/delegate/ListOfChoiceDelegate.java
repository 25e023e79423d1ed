/*
 * Declares one callback that receives a string value, without the base delegate.
 */
package com.obvofen.core.customer.delegate;

public interface ListOfChoiceDelegate {
    void chooseItem(String value);
}
