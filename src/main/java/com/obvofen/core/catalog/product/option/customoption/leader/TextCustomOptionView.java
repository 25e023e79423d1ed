/*
 * Leader view for a text option: one text value view is built from the option's first value, and
 * its price is added to the running total or removed from it as the reported state changes.
 * Checkout reads the text value back from that view, and a required option is complete only when
 * that view reports a value.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import android.view.View;

import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.valuecustom.TextValueCustomOptionView;

import java.util.ArrayList;

public class TextCustomOptionView extends LeaderCustomOptionView {

    /**
     * Starts empty, so a text option with no values is complete only if it is not required.
     */
    protected ArrayList<TextValueCustomOptionView> mValueViews = new ArrayList<>();

    public TextCustomOptionView(CustomOptionEntity option) {
        super(option);
    }

    @Override
    protected void createBodyView() {
        // With no values, no body is built and mValueViews stays empty.
        if (mValues != null && mValues.size() > 0) {
            mValueViews = new ArrayList<>();
            // Only the first value gets a view; the option's price comes from it.
            ValueCustomOptionEntity value = mValues.get(0);
            TextValueCustomOptionView textView = new TextValueCustomOptionView(value, mContext, this);
            textView.setCallBack(mCallBack);
            View view = textView.createView();
            llBody.addView(view);
            mValueViews.add(textView);
        }
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // The id is not read, since there is one value. With price 5, a select shows 5 and a
        // following clear returns the total to 0, sending -1.0f. An empty mValues makes get(0)
        // throw before the null check.
        ValueCustomOptionEntity value = mValues.get(0);
        if (value != null) {
            updateWithValue(value, isSelect);
        }
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        ArrayList<ValueCustomOptionEntity> values = new ArrayList<>();
        for (int i = 0; i < mValueViews.size(); i++) {
            TextValueCustomOptionView textView = mValueViews.get(i);
            ValueCustomOptionEntity value = textView.getDataForCheckout();
            values.add(value);
        }
        // The entity's values are replaced by the text view's data: one entry, or none when no
        // body was built.
        mCustomOptionEntity.setValues(values);
        return mCustomOptionEntity;
    }

    @Override
    public boolean isSelectedValue() {
        // Required: true once the text view reports a value, and false with no view. Not required:
        // always true.
        if (this.mCustomOptionEntity.isRequired()) {
            for (int i = 0; i < mValueViews.size(); i++) {
                TextValueCustomOptionView textValueCustomOptionView = mValueViews.get(i);
                if (textValueCustomOptionView.isSelectedValue())
                    return true;
            }
            return false;
        }
        return true;
    }
}
