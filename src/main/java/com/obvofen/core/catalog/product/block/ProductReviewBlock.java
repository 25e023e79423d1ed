package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.adapter.ProductReviewAdapter;
import com.obvofen.core.catalog.product.entity.ProductReviewEntity;

import java.util.ArrayList;

/**
 * Lists a product's reviews in a vertical RecyclerView.
 */
public class ProductReviewBlock extends SimiBlock {

    protected RecyclerView rvReviews;
    protected ArrayList<ProductReviewEntity> listReviews;
    protected ProductReviewAdapter mAdapter;

    public ProductReviewBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        rvReviews = (RecyclerView) findView("rv_reviews");
        // reverseLayout puts item 0 at the bottom. Reviews [A, B, C] therefore read C, B, A from
        // top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        rvReviews.setLayoutManager(layoutManager);
        // Disabling nested scrolling lets the enclosing scroll container handle scrolling.
        rvReviews.setNestedScrollingEnabled(false);

    }

    @Override
    public void drawView(SimiCollection simiCollection) {
        ArrayList<SimiEntity> entities = simiCollection.getCollection();
        if (entities != null) {
            listReviews = new ArrayList<ProductReviewEntity>();
            for (SimiEntity simiEntity : entities) {
                // Every entity must be a ProductReviewEntity; any other type throws
                // ClassCastException.
                ProductReviewEntity reviewEntity = (ProductReviewEntity) simiEntity;
                listReviews.add(reviewEntity);
            }

            // An empty result leaves any previously set adapter in place.
            if (listReviews.size() > 0) {
                mAdapter = new ProductReviewAdapter(listReviews);
                rvReviews.setAdapter(mAdapter);
            }
        }
    }
}
