package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.content.Context;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;

/**
 * A value of a single-choice option: a radio-style row; the leader clears the others.
 */
public class SingleValueCustomOptionView extends ValueCustomOptionView {

    public SingleValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        super(value, context, delegate);
    }
}
