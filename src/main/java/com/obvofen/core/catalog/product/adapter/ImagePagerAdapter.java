/*
 * Feeds a ViewPager one ImageView per ProductImageEntity, built when the pager asks for the page
 * and removed when the pager drops it. Each image is loaded from its URL by SimiDrawImage and fit
 * inside the page. A tap calls the ProductController's toggleTopBottom, which flips whether the
 * screen's bars are shown.
 */
package com.obvofen.core.catalog.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvofen.core.catalog.product.controller.ProductController;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.SimiDrawImage;

import java.util.ArrayList;

/**
 * A product's images, one page each; a tap shows or hides the screen's bars.
 */
public class ImagePagerAdapter extends PagerAdapter {

    protected ArrayList<ProductImageEntity> mImages;
    protected Context mContext;
    /**
     * Optional; until setProductController is called, a tap on an image does nothing.
     */
    protected ProductController mController;

    public ImagePagerAdapter(ArrayList<ProductImageEntity> images, Context context) {
        mImages = images;
        mContext = context;
    }

    public void setProductController(ProductController controller) {
        mController = controller;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so comparing
        // identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page the pager creates; none is reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        new SimiDrawImage().drawImage(imageView, mImages.get(position).getUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.toggleTopBottom();
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
