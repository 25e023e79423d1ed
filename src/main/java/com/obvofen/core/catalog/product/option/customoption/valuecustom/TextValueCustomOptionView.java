package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;

/**
 * A text value: an edit field under the row. It reports when the text turns non-empty or empty,
 * so the leader adds or takes away the price once.
 */
public class TextValueCustomOptionView extends ValueCustomOptionView {

    protected EditText edtValue;

    public TextValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        super(value, context, delegate);
    }

    @Override
    public View createView() {
        // The base row must exist first, because the EditText is appended to mView, which
        // super.createView fills.
        super.createView();
        edtValue = new EditText(mContext);
        edtValue.setHint(mValue.getTitle());
        edtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full text is passed on every edit. For example, typing "a", then "ab", then
                // erasing both reports selected once and cleared once.
                choose(s.toString());
            }
        });
        ((LinearLayout) mView).addView(edtValue);
        return mView;
    }

    @Override
    protected void selectValueAction() {
        // A tap on the row focuses the field instead of toggling, because the text alone decides
        // whether the value is selected.
        edtValue.requestFocus();
    }
}
