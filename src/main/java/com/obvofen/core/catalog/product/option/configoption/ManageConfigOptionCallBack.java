/*
 * Receives each leader's selection or deselection of a value.
 */
package com.obvofen.core.catalog.product.option.configoption;

public interface ManageConfigOptionCallBack {
    void receiveReportFromLeader(String idLeader, String idValue, boolean is_selected);
}
