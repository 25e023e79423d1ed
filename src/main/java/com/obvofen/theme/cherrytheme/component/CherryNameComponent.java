/*
 * Shows the product's name in the theme's content color, and keeps a price container that the
 * controller fills later through updatePriceView. createView must run before updatePriceView,
 * because llPrice is assigned only there.
 */
package com.obvofen.theme.cherrytheme.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The product's name with its price, which the controller hands in and updates.
 */
public class CherryNameComponent extends SimiComponent {

    protected ProductEntity mProduct;
    /**
     * Null until createView runs; updatePriceView before that throws a NullPointerException.
     */
    protected LinearLayout llPrice;

    public CherryNameComponent(ProductEntity product) {
        // Not checked for null; createView reads its name right away.
        mProduct = product;
    }

    @Override
    public View createView() {
        rootView = findLayout("theme_cherry_component_name");
        TextView tvName = (TextView) findView("tv_name");
        tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvName.setText(mProduct.getName());
        llPrice = (LinearLayout) findView("ll_price");
        return rootView;
    }

    public void updatePriceView(View priceView) {
        // Clearing first makes each call replace the shown price instead of stacking a second one
        // below it.
        llPrice.removeAllViews();
        llPrice.addView(priceView);
    }
}
