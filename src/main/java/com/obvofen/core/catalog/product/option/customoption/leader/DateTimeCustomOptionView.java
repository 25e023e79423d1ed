/*
 * Leader view for a combined date-and-time option, shaped like the date and time leaders: one
 * value view built from the option's first value, a header price taken from that value, and
 * checkout data read back from the view. Completeness is not overridden, so it falls back to the
 * entity's own check.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import android.view.View;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.valuecustom.DateTimeValueCustomOptionView;

import java.util.ArrayList;

public class DateTimeCustomOptionView extends LeaderCustomOptionView {

    /**
     * Empty until createBodyView runs, so checkout before that yields an empty value list.
     */
    protected ArrayList<DateTimeValueCustomOptionView> mValueViews = new ArrayList<>();

    public DateTimeCustomOptionView(CustomOptionEntity option) {
        super(option);
    }

    @Override
    protected void createBodyView() {
        // With no values, no body is built and mValueViews stays empty.
        if (mValues != null && mValues.size() > 0) {
            mValueViews = new ArrayList<>();
            // Only the first value is shown; later entries in mValues get no view and are dropped
            // from checkout.
            ValueCustomOptionEntity value = mValues.get(0);
            DateTimeValueCustomOptionView dateTimeView = new DateTimeValueCustomOptionView(value, mContext, this);
            dateTimeView.setCallBack(mCallBack);
            View view = dateTimeView.createView();
            llBody.addView(view);
            mValueViews.add(dateTimeView);
        }
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // The reported id and flag are not read; the header shows the first value's price every
        // time. With an empty mValues, get(0) throws.
        ValueCustomOptionEntity value = mValues.get(0);
        float price = getPriceOfValueOption(value);
        updatePriceHeader(price);
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        ArrayList<ValueCustomOptionEntity> values = new ArrayList<>();
        for (int i = 0; i < mValueViews.size(); i++) {
            DateTimeValueCustomOptionView dateTimeView = mValueViews.get(i);
            ValueCustomOptionEntity value = dateTimeView.getDataForCheckout();
            values.add(value);
        }
        // The entity ends up carrying only what the date-time view returns: one value, or none
        // when no body was built.
        mCustomOptionEntity.setValues(values);
        return mCustomOptionEntity;
    }
}
