/*
 * Fills the home screen banner slot. initView finds the banner container and sizes it to the full
 * screen width and half that height. drawView reads the banners from the first home entity in the
 * collection, builds their view through BannerComponent and hands it to showBanner, which swaps it
 * in. drawView uses llBanner from initView, so initView has to run first.
 */
package com.obvofen.core.home.block;

import com.obvofen.core.home.component.BannerComponent;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.home.entity.HomeEntity;
import com.obvofen.theme.matrixtheme.delegate.MatrixThemeHomeDelegate;

public class BannerBlock extends SimiBlock implements MatrixThemeHomeDelegate {

    protected LinearLayout llBanner;

    public BannerBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        llBanner = (LinearLayout) mView.findViewById(Rconfig.getInstance().id("ll_banner"));
        // For a screen 1080 px wide, this gives a box of 1080 by 540.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getScreenWidth(),
                Utils.getScreenWidth() / 2);
        llBanner.setLayoutParams(params);
    }

    @Override
    public void drawView(SimiCollection collection) {
        HomeEntity homeEntity = (HomeEntity) collection.getCollection().get(0);
        if (homeEntity.getBanners() != null) {
            showBanner(new BannerComponent(homeEntity.getBanners()).createView());
        }
    }

    @Override
    public void showBanner(View view) {
        // Clearing first makes each call replace the earlier banner rather than add to it; a null
        // view leaves the slot empty.
        llBanner.removeAllViewsInLayout();
        if (view != null) {
            llBanner.addView(view);
        }
    }
}
