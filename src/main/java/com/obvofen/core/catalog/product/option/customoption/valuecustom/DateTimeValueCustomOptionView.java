package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.content.Context;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;

/**
 * A date-and-time value: a date picker, then a time picker (yyyy-MM-dd HH:mm).
 */
public class DateTimeValueCustomOptionView extends ValueCustomOptionView {

    public DateTimeValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        super(value, context, delegate);
    }

    @Override
    protected void selectValueAction() {
        // Both flags set makes pickOrClear call pickDate with time, which chains into pickTime
        // with the date as its prefix.
        pickOrClear(true, true);
    }
}
