/*
 * Shows a product's images in a sideways ViewPager, using the shared ImagePagerAdapter and a
 * height of Utils.toPixel(280). The list is fixed when the component is built and goes to the
 * adapter each time createView runs.
 */
package com.obvofen.theme.cherrytheme.component;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.adapter.ImagePagerAdapter;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

/**
 * The product's images, paged sideways.
 */
public class CherryImageComponent extends SimiComponent {

    protected ArrayList<ProductImageEntity> mImages;

    public CherryImageComponent(ArrayList<ProductImageEntity> images) {
        // A null list becomes an empty one, so createView always gives the adapter a non-null
        // list.
        mImages = images == null ? new ArrayList<ProductImageEntity>() : images;
    }

    @Override
    public View createView() {
        rootView = findLayout("theme_cherry_component_image");
        // The LinearLayout.LayoutParams type means these params only take effect inside a
        // LinearLayout parent: full width, fixed height.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.toPixel(280)));
        ((ViewPager) findView("vpg_images")).setAdapter(new ImagePagerAdapter(mImages, mContext));
        return rootView;
    }
}
