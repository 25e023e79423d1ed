/*
 * Handles a time option value: selecting it goes through the parent's pickOrClear path, and
 * everything else is inherited unchanged from ValueCustomOptionView.
 */
package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.content.Context;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;

/**
 * A time value: the time comes from a picker dialog (HH:mm).
 */
public class TimeValueCustomOptionView extends ValueCustomOptionView {

    public TimeValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        super(value, context, delegate);
    }

    @Override
    protected void selectValueAction() {
        // The meaning of the two literal flags is set by the parent's pickOrClear, so check there
        // before changing them.
        pickOrClear(false, true);
    }
}
