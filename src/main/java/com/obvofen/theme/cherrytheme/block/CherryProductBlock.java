/*
 * Implements CherryDelegate for the Cherry product screen. initView finds the row area, bottom bar
 * and quantity field, and themes and translates the buttons. After that the controller pushes rows
 * with updateRows, hides parts of the screen and reads the quantity. setListeners attaches the
 * three actions the caller supplies.
 */
package com.obvofen.theme.cherrytheme.block;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.theme.cherrytheme.delegate.CherryDelegate;

import java.util.ArrayList;

/**
 * The Cherry product screen: the rows the controller builds, and a bottom bar with the quantity,
 * Add to cart, Share and Write a review.
 */
public class CherryProductBlock extends SimiBlock implements CherryDelegate {

    protected LinearLayout llRows;
    protected LinearLayout llBottom;
    protected EditText edtQuantity;

    public CherryProductBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        llRows = (LinearLayout) findView("ll_rows");
        llBottom = (LinearLayout) findView("ll_bottom");
        edtQuantity = (EditText) findView("edt_qty");
        AppCompatButton btnAddToCart = (AppCompatButton) findView("btn_add_to_cart");
        btnAddToCart.setText(SimiTranslator.getInstance().translate("Add to cart"));
        // The add button takes its background tint and text colour from the app theme; the tint is
        // the same colour in every state.
        btnAddToCart.setSupportBackgroundTintList(AppConfigThemeEntity.getInstance().getButtonBackground());
        btnAddToCart.setTextColor(AppConfigThemeEntity.getInstance().getButtonTextColor());
        ((TextView) findView("tv_share")).setText(SimiTranslator.getInstance().translate("Share"));
        ((TextView) findView("tv_add_review")).setText(SimiTranslator.getInstance().translate("Write a review"));
    }

    public void setListeners(View.OnClickListener addToCart, View.OnClickListener share, View.OnClickListener addReview) {
        // Looks the views up again by name, so it works whether or not initView has run.
        findView("btn_add_to_cart").setOnClickListener(addToCart);
        findView("tv_share").setOnClickListener(share);
        findView("tv_add_review").setOnClickListener(addReview);
    }

    @Override
    public String getQuantityForCheckout() {
        // Returns the text exactly as typed, which may be empty. edtQuantity is set in initView,
        // so initView must run first.
        return edtQuantity.getText().toString();
    }

    @Override
    public void updateRows(ArrayList<View> rows) {
        // Clears the rows first, so each call replaces them rather than adding to them.
        llRows.removeAllViews();
        for (View row : rows) {
            llRows.addView(row);
        }
    }

    @Override
    public void hiddenBottom() {
        // GONE also frees the bar's space for the rows.
        llBottom.setVisibility(View.GONE);
    }

    @Override
    public void hiddenQuantity() {
        edtQuantity.setVisibility(View.GONE);
    }

    @Override
    public void showErrorRequest(SimiError error) {
        // Only removes the progress view from the block's view group; nothing is shown for the
        // error itself.
        viewGroup.removeView(progressDialogView);
    }
}
