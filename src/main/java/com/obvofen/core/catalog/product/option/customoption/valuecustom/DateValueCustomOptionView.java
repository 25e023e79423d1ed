package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.content.Context;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;

/**
 * A date value: the date comes from a picker dialog (yyyy-MM-dd).
 */
public class DateValueCustomOptionView extends ValueCustomOptionView {

    public DateValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        super(value, context, delegate);
    }

    @Override
    protected void selectValueAction() {
        // The date flag without the time flag makes the date dialog show the chosen date directly,
        // with no time dialog after it.
        pickOrClear(true, false);
    }
}
