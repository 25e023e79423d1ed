package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.content.Context;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;

/**
 * A value of a multiple-choice option: a checkbox-style row.
 */
public class MultiValueCustomOptionView extends ValueCustomOptionView {

    public MultiValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        super(value, context, delegate);
        // The icon name is set when the object is built, before restoreState or a tap draws it.
        // showIcon adds "_selected" to this name for the checked state.
        mIcon = "ic_option_multi";
    }
}
