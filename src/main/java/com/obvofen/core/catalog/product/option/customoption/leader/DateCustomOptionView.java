/*
 * Leader view for a date option: it shows a single date value view built from the option's first
 * value, and sets the header to that value's price when a change is reported. Because only the
 * first value gets a view, getDataForCheckout returns the entity with at most one value.
 * Completeness is not overridden, so it comes from the entity's own check.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import android.util.Log;
import android.view.View;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.valuecustom.DateValueCustomOptionView;

import java.util.ArrayList;

public class DateCustomOptionView extends LeaderCustomOptionView {

    /**
     * Starts as an empty list, so getDataForCheckout returns an empty value list when no body was
     * built.
     */
    protected ArrayList<DateValueCustomOptionView> mValueViews = new ArrayList<>();

    public DateCustomOptionView(CustomOptionEntity option) {
        super(option);
    }

    @Override
    protected void createBodyView() {
        // With no values, no body is built and mValueViews stays empty.
        if (mValues != null && mValues.size() > 0) {
            mValueViews = new ArrayList<>();
            // Only index 0 is used; any further values in mValues get no view.
            ValueCustomOptionEntity value = mValues.get(0);
            DateValueCustomOptionView dateView = new DateValueCustomOptionView(value, mContext, this);
            dateView.setCallBack(mCallBack);
            View view = dateView.createView();
            llBody.addView(view);
            mValueViews.add(dateView);
        }
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // idValue and isSelect are not read: the header always gets the first value's full price,
        // tax-inclusive when present. mValues must be non-empty, or get(0) throws.
        ValueCustomOptionEntity value = mValues.get(0);
        float price = getPriceOfValueOption(value);
        Log.e("DateCustomOptionView ", " ++++++ updateValueSelected PRICE " + price);
        updatePriceHeader(price);
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        ArrayList<ValueCustomOptionEntity> values = new ArrayList<>();
        for (int i = 0; i < mValueViews.size(); i++) {
            DateValueCustomOptionView dateView = mValueViews.get(i);
            ValueCustomOptionEntity value = dateView.getDataForCheckout();
            values.add(value);
        }
        // Replaces the entity's value list with the current data of the one date view; with no
        // view the list becomes empty.
        mCustomOptionEntity.setValues(values);
        return mCustomOptionEntity;
    }
}
