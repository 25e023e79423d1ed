/*
 * Leader view for a time option: one time value view is built from the option's first value, the
 * header is set to that value's price when a change is reported, and checkout returns the entity
 * with the view's current value. Completeness is not overridden, so it comes from the entity's own
 * check.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import android.view.View;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.valuecustom.TimeValueCustomOptionView;

import java.util.ArrayList;

public class TimeCustomOptionView extends LeaderCustomOptionView {

    /**
     * Empty until createBodyView builds the single time view; checkout then yields an empty value
     * list.
     */
    protected ArrayList<TimeValueCustomOptionView> mTimeViews = new ArrayList<>();

    public TimeCustomOptionView(CustomOptionEntity option) {
        super(option);
    }

    @Override
    protected void createBodyView() {
        // With no values, no body is built and mTimeViews stays empty.
        if (mValues != null && mValues.size() > 0) {
            mTimeViews = new ArrayList<>();
            // Only index 0 is shown; other values get no view.
            ValueCustomOptionEntity value = mValues.get(0);
            TimeValueCustomOptionView timeView = new TimeValueCustomOptionView(value, mContext, this);
            timeView.setCallBack(mCallBack);
            View view = timeView.createView();
            llBody.addView(view);
            mTimeViews.add(timeView);
        }
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // The id and the flag are not read; each call sets the header to the first value's price,
        // tax-inclusive when present. An empty mValues makes get(0) throw.
        ValueCustomOptionEntity value = mValues.get(0);
        float price = getPriceOfValueOption(value);
        updatePriceHeader(price);
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        ArrayList<ValueCustomOptionEntity> values = new ArrayList<>();
        for (int i = 0; i < mTimeViews.size(); i++) {
            TimeValueCustomOptionView timeView = mTimeViews.get(i);
            ValueCustomOptionEntity value = timeView.getDataForCheckout();
            values.add(value);
        }
        // Overwrites the entity's values with the time view's data, so checkout carries at most
        // one value.
        mCustomOptionEntity.setValues(values);
        return mCustomOptionEntity;
    }
}
