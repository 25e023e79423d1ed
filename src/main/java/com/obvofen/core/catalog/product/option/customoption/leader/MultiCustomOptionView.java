/*
 * Leader view for a multiple-choice option: it builds one value view for each value, adds each
 * value's price to a running total when it is checked and removes it when it is unchecked, and
 * reports the checked state for checkout. A required option counts as complete once any one value
 * view reports a selection.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import android.view.View;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.valuecustom.MultiValueCustomOptionView;

import java.util.ArrayList;

public class MultiCustomOptionView extends LeaderCustomOptionView {

    /**
     * Starts empty, so checkout and the completeness check work before any body exists.
     */
    protected ArrayList<MultiValueCustomOptionView> mValueViews = new ArrayList<>();

    public MultiCustomOptionView(CustomOptionEntity option) {
        super(option);
    }

    @Override
    protected void createBodyView() {
        // Views are added in the same order as mValues, so checkout values keep the entity's
        // order.
        if (mValues != null && mValues.size() > 0) {
            mValueViews = new ArrayList<>();
            for (int i = 0; i < mValues.size(); i++) {
                ValueCustomOptionEntity value = mValues.get(i);
                MultiValueCustomOptionView multiView = new MultiValueCustomOptionView(value, mContext, this);
                multiView.setCallBack(mCallBack);
                View view = multiView.createView();
                llBody.addView(view);
                mValueViews.add(multiView);
            }
        }
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // Unknown ids are ignored. Checking values priced 4 and 6 shows 10; unchecking the 4 shows
        // 6.
        ValueCustomOptionEntity value = getValueOptionWithId(idValue);
        if (value != null) {
            updateWithValue(value, isSelect);
        }
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        // createBodyView builds one view for each value, and none when there are no values.
        ArrayList<ValueCustomOptionEntity> values = new ArrayList<>();
        // Each value view supplies its own entity, so the entity's value list is rebuilt from the
        // views on every call.
        for (int i = 0; i < mValueViews.size(); i++) {
            MultiValueCustomOptionView multiView = mValueViews.get(i);
            ValueCustomOptionEntity value = multiView.getDataForCheckout();
            values.add(value);
        }
        mCustomOptionEntity.setValues(values);
        return mCustomOptionEntity;
    }

    @Override
    public boolean isSelectedValue() {
        // Required: true as soon as one value view is selected, and false when there are no value
        // views. Not required: always true.
        if (mCustomOptionEntity.isRequired()) {
            for (int i = 0; i < mValueViews.size(); i++) {
                MultiValueCustomOptionView multiValueCustomOptionView = mValueViews.get(i);
                if (multiValueCustomOptionView.isSelectedValue())
                    return true;
            }
            return false;
        }
        return true;
    }
}
