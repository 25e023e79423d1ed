/*
 * Leader view for file options that relies entirely on the base leader behaviour.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;

public class FileCustomOptionView extends LeaderCustomOptionView {

    public FileCustomOptionView(CustomOptionEntity option) {
        super(option);
    }
}
