package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.categorydetail.adapter.CategoryDetailAdapterGrid;
import com.obvofen.core.catalog.product.delegate.RelatedProductDelegate;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.SimiTranslator;

import java.util.ArrayList;

/**
 * Shows related products in a two-column grid, or a centered message when there are none.
 */
public class RelatedProductBlock extends SimiBlock implements
        RelatedProductDelegate {

    protected ArrayList<ProductEntity> listRelatedProducts;
    protected ProgressBar pbLoadMore;
    protected CategoryDetailAdapterGrid mAdapter;
    protected RecyclerView rvRelatedProducts;

    public RelatedProductBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        rvRelatedProducts = (RecyclerView) findView("rv_related_product");
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rvRelatedProducts.setLayoutManager(layoutManager);
        this.pbLoadMore = (ProgressBar) findView("pb_load_more");
    }

    @Override
    public void drawView(SimiCollection simiCollection) {
        // A null collection and an empty collection both replace the block's content with the
        // empty message.
        if (simiCollection != null) {
            ArrayList<SimiEntity> entities = simiCollection.getCollection();
            if (entities != null && entities.size() > 0) {
                listRelatedProducts = new ArrayList<ProductEntity>();
                for (SimiEntity simiEntity : entities) {
                    ProductEntity entity = (ProductEntity) simiEntity;
                    listRelatedProducts.add(entity);
                }
                this.showListProducts();
            } else {
                this.showCateEmpty();
            }
        } else {
            this.showCateEmpty();
        }
    }

    protected void showListProducts() {
        // The adapter is created on the first draw. Later draws swap its list and refresh it
        // instead of resetting the RecyclerView.
        if (mAdapter == null) {
            mAdapter = new CategoryDetailAdapterGrid(listRelatedProducts);
            rvRelatedProducts.setAdapter(mAdapter);
        } else {
            mAdapter.setListProduct(listRelatedProducts);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every child of mView, including the list and the progress bar, and puts the message
     * in their place. mView must be a RelativeLayout or the cast throws.
     */
    protected void showCateEmpty() {
        TextView tvEmpty = new TextView(mContext);
        RelativeLayout.LayoutParams parems = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // MATCH_PARENT plus gravity CENTER centers the text both ways within the block.
        parems.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        String msgEmpty = SimiTranslator.getInstance().translate("There are no products matching the selection.");
        tvEmpty.setText(msgEmpty);

        ((RelativeLayout) mView).removeAllViewsInLayout();
        ((RelativeLayout) mView).addView(tvEmpty, parems);
    }

    @Override
    public void showLoadMore(boolean isVisible) {
        if (isVisible) {
            pbLoadMore.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the progress bar's space when no more items are loading.
            pbLoadMore.setVisibility(View.GONE);
        }
    }

    public void setOnListProductScroll(RecyclerView.OnScrollListener onScrollListener) {
        // setOnScrollListener replaces any listener set before, so only the last one passed in
        // receives scroll events.
        rvRelatedProducts.setOnScrollListener(onScrollListener);
    }
}
