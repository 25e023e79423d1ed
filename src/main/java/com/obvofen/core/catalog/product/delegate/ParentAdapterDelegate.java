/*
 * Lets an adapter ask its parent for the currently shown id.
 */
package com.obvofen.core.catalog.product.delegate;

public interface ParentAdapterDelegate {
    String getCurrentId();
}
