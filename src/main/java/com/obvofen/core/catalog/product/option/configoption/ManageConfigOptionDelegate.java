/*
 * Sends a chosen value's product list out to the attribute views.
 */
package com.obvofen.core.catalog.product.option.configoption;

import java.util.ArrayList;

public interface ManageConfigOptionDelegate {
    void sendDependForNeighbor(ArrayList<String> listDepend);
}
