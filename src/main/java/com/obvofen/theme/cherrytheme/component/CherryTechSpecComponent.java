/*
 * Builds a tappable "Tech Specs" row for a product page. It inflates the layout, applies the theme
 * background and content colors, sets the translated label and an arrow icon, and makes the card
 * open the product's tech-spec screen.
 */
package com.obvofen.theme.cherrytheme.component;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.fragment.ProductTechSpecFragment;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.HashMap;

public class CherryTechSpecComponent extends SimiComponent {

    protected ProductEntity mProduct;

    public CherryTechSpecComponent(ProductEntity mProduct) {
        this.mProduct = mProduct;
    }

    @Override
    public View createView() {
        rootView = findLayout("theme_cherry_component_techspec");
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());

        CardView cvTechSpec = (CardView) findView("cv_techspec");
        TextView tvTechSpec = (TextView) findView("tv_techspec");
        tvTechSpec.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        ImageView imgExtend = (ImageView) findView("img_extend_techspec");
        String description = SimiTranslator.getInstance().translate("Tech Specs");
        tvTechSpec.setText(description);

        Drawable icExtend = AppConfigThemeEntity.getInstance().getIcon("ic_arrow_right");
        imgExtend.setImageDrawable(icExtend);

        // The listener sits on the whole card rather than only the label or the arrow, so a tap
        // anywhere on the row opens the specs.
        cvTechSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTechSpecs();
            }
        });

        return rootView;
    }

    /**
     * Hands the full product entity to ProductTechSpecFragment under the "attribute" key and swaps
     * it in as the current fragment.
     */
    protected void openTechSpecs() {
        HashMap<String, Object> hmDataAttribute = new HashMap<>();
        hmDataAttribute.put("attribute", mProduct);
        ProductTechSpecFragment techSpecFragment = ProductTechSpecFragment.newInstance(new SimiData(hmDataAttribute));
        SimiManager.getInstance().replaceFragment(techSpecFragment);
    }
}
