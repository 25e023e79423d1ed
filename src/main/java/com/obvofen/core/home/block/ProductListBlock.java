/*
 * Builds the home screen's product sections. drawView takes the product lists from the first home
 * entity in the collection. For each list in order, drawProductList inflates a section with an
 * upper-case title and a horizontal product list backed by ProductListAdapter, then appends it to
 * llProductList. llProductList is found in initView, so initView has to run first.
 */
package com.obvofen.core.home.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.home.adapter.ProductListAdapter;
import com.obvofen.core.home.entity.HomeEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;

public class ProductListBlock extends SimiBlock {

    protected LinearLayout llProductList;

    public ProductListBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        llProductList = (LinearLayout) mView.findViewById(Rconfig.getInstance().id("ll_product_list"));
    }

    @Override
    public void drawView(SimiCollection collection) {
        HomeEntity homeEntity = (HomeEntity) collection.getCollection().get(0);
        // A null list draws nothing; each section is added after any views llProductList already
        // holds.
        if (homeEntity.getHomeProductListEntities() != null) {
            for (HomeProductListEntity entity : homeEntity.getHomeProductListEntities()) {
                drawProductList(entity);
            }
        }
    }

    protected void drawProductList(HomeProductListEntity entity) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Because there is no parent, the root's layout attributes are not applied here; addView
        // gives the section the container's default layout parameters.
        View productListView = mInflater.inflate(
                Rconfig.getInstance().layout("core_home_product_list_layout"),
                null, false);
        TextView tvHomeProductListTitle = (TextView) productListView
                .findViewById(Rconfig.getInstance().id("tv_home_product_list_title"));
        tvHomeProductListTitle.setText(entity.getTitle().toUpperCase());

        // The lookup runs inside the newly inflated section, so it finds that section's own list
        // even though each section uses the same id.
        RecyclerView rvHomeProductList = (RecyclerView) productListView.findViewById(Rconfig.getInstance().id("rv_home_cat"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        rvHomeProductList.setLayoutManager(layoutManager);

        ProductListAdapter adapter = new ProductListAdapter(entity.getListProduct(), true);
        rvHomeProductList.setAdapter(adapter);
        llProductList.addView(productListView);
    }
}
