/*
 * Sets up the More page's two text controls in initView with translated labels and the theme
 * color, and in drawView attaches the click listeners that the ProductMoreController provides. The
 * controller has to be set through setController before drawView runs, since drawView calls it
 * directly. The collection that drawView receives is not read.
 */
package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.controller.ProductMoreController;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The product's More page: a Share and a Write a review control, wired to the controller's
 * listeners when the controller draws the page.
 */
public class ProductMoreBlock extends SimiBlock {

    protected ProductMoreController mController;
    protected TextView tvShare;
    protected TextView tvAddReview;

    public ProductMoreBlock(View view, Context context) {
        super(view, context);
    }

    public void setController(ProductMoreController controller) {
        mController = controller;
    }

    @Override
    public void initView() {
        tvShare = (TextView) findView("tv_share");
        tvShare.setText(SimiTranslator.getInstance().translate("Share"));
        tvShare.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvAddReview = (TextView) findView("tv_add_review");
        tvAddReview.setText(SimiTranslator.getInstance().translate("Write a review"));
        tvAddReview.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
    }

    @Override
    public void drawView(SimiCollection collection) {
        // The listeners are fetched again on every draw, so a redraw replaces the earlier ones.
        tvShare.setOnClickListener(mController.getClickerShare());
        tvAddReview.setOnClickListener(mController.getClickerAddReview());
    }
}
