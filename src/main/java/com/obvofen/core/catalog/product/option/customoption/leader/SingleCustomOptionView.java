/*
 * Leader view for a single-choice option: it builds one value view for each value and keeps at
 * most one of them selected, so selecting a value clears any other selected value and removes its
 * price from the running total. Checkout data is rebuilt from the value views, and a required
 * option is complete when any view reports a selection.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import android.view.View;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.valuecustom.SingleValueCustomOptionView;

import java.util.ArrayList;

public class SingleCustomOptionView extends LeaderCustomOptionView {

    /**
     * Starts empty; updateValueSelected and the checks do nothing until createBodyView fills it.
     */
    protected ArrayList<SingleValueCustomOptionView> mValueViews = new ArrayList<>();
    protected float mTotalPrice;

    public SingleCustomOptionView(CustomOptionEntity option) {
        super(option);
    }

    @Override
    protected void createBodyView() {
        if (mValues != null && mValues.size() > 0) {
            mValueViews = new ArrayList<>();
            for (int i = 0; i < mValues.size(); i++) {
                ValueCustomOptionEntity value = mValues.get(i);
                SingleValueCustomOptionView singleView = new SingleValueCustomOptionView(value, mContext, this);
                singleView.setCallBack(mCallBack);
                mValueViews.add(singleView);
                View view = singleView.createView();
                llBody.addView(view);
            }
        }
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // Example: A (5) is selected, then B (8). If A comes first, A is unselected and 5 is
        // subtracted (total 0, header -1), then 8 is added. If B comes first, the total goes 13
        // and then 8. Either way the header ends at 8.
        for (int i = 0; i < mValueViews.size(); i++) {
            SingleValueCustomOptionView singleView = mValueViews.get(i);
            ValueCustomOptionEntity valueOption = singleView.getDataForCheckout();
            String currentIdValue = valueOption.getId();
            // The reported value is added or removed according to isSelect, whether or not its
            // view already reports a selection.
            if (idValue.equals(currentIdValue)) {
                updateWithValue(valueOption, isSelect);
            } else {
                // Only other values that are currently selected are cleared, so the total only
                // loses prices that were added.
                if (singleView.isSelectedValue()) {
                    singleView.unSelectValue();
                    updateWithValue(valueOption, false);
                }
            }
        }
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        ArrayList<ValueCustomOptionEntity> values = new ArrayList<>();
        for (int i = 0; i < mValueViews.size(); i++) {
            SingleValueCustomOptionView singleView = mValueViews.get(i);
            ValueCustomOptionEntity value = singleView.getDataForCheckout();
            values.add(value);
        }
        // The entity's value list becomes the views' current data, in the order of mValues.
        mCustomOptionEntity.setValues(values);
        return mCustomOptionEntity;
    }

    @Override
    public boolean isSelectedValue() {
        // Required: true once any single view is selected, and false with no views. Not required:
        // always true.
        if (mCustomOptionEntity.isRequired()) {
            for (int i = 0; i < mValueViews.size(); i++) {
                SingleValueCustomOptionView singleValueCustomOptionView = mValueViews.get(i);
                if (singleValueCustomOptionView.isSelectedValue())
                    return true;
            }
            return false;
        }
        return true;
    }
}
