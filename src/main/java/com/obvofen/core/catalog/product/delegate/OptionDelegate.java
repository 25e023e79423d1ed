/*
 * Callback reporting to a listener whether a product option was updated.
 */
package com.obvofen.core.catalog.product.delegate;

public interface OptionDelegate {

    public void updateOption(boolean isUpdated);
}
