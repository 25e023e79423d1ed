/*
 * Shows the home screen's category strip. initView paints the block with the theme background,
 * sets the translated title and finds the list. drawView takes the categories from the first home
 * entity in the collection and shows them in a horizontal list through CategoryHomeAdapter.
 * drawView uses rvHomeCategory from initView, so initView has to run first.
 */
package com.obvofen.core.home.block;

import com.obvofen.core.home.adapter.CategoryHomeAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.home.entity.HomeEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

public class CategoryHomeBlock extends SimiBlock {

    protected RecyclerView rvHomeCategory;
    protected TextView tvHomeCategoryTitle;

    public CategoryHomeBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        mView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        tvHomeCategoryTitle = (TextView) mView.findViewById(Rconfig.getInstance().id("tv_home_cat_title"));
        tvHomeCategoryTitle.setText(SimiTranslator.getInstance().translate("CATEGORY"));

        rvHomeCategory = (RecyclerView) mView.findViewById(Rconfig.getInstance().id("rv_home_cat"));
    }

    @Override
    public void drawView(SimiCollection collection) {
        HomeEntity homeEntity = (HomeEntity) collection.getCollection().get(0);
        // When the categories are null, the list is left as it was, and no layout manager or
        // adapter is set here.
        if (homeEntity.getCategories() != null) {
            rvHomeCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvHomeCategory.setAdapter(new CategoryHomeAdapter(homeEntity.getCategories()));
        }
    }
}
