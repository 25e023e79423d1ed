/*
 * Loads products related to one product in pages of mLimit and asks for the next page when the
 * list is scrolled to the end of the current one. onStart requests the first page and builds the
 * scroll listener that the view gets through getOnListScroll. Each page request registers fresh
 * callbacks that update the view and set isScroll again. isScroll stays false from a page request
 * until its callback, which blocks further page requests in between.
 */
package com.obvofen.core.catalog.product.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.delegate.RelatedProductDelegate;
import com.obvofen.core.catalog.product.model.ProductModel;

public class RelatedProductController extends SimiController {
    protected RelatedProductDelegate mDelegate;
    protected String productID;

    /**
     * Offset of the most recently requested page; it grows by mLimit per page and steps back by
     * mLimit on failure.
     */
    protected int mCurrentOffset = 0;
    protected int mLimit = 6;
    /**
     * False from the time a page is requested until its callback runs, so a second page request
     * cannot start meanwhile.
     */
    protected boolean isScroll;
    /**
     * Total reported by the model after each success; 0 until the first page arrives.
     */
    protected int mTotalProducts;

    protected RecyclerView.OnScrollListener mScrollListener;

    public void setDelegate(RelatedProductDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setProductID(String id) {
        this.productID = id;
    }

    public RecyclerView.OnScrollListener getOnListScroll() {
        return mScrollListener;
    }

    @Override
    public void onStart() {
        requestListProduct();
        mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int count = recyclerView.getChildCount();
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();

                // With offset 0 and limit 6 the threshold is position 5, the last item of the
                // first page; after moving to offset 6 it becomes 11.
                int threshold = mCurrentOffset + mLimit - 1;
                // Compares against the visible child count, not the adapter's item count, so it
                // only checks that more products exist than are on screen.
                if (lastPosition == threshold && mTotalProducts > count && isScroll) {
                    mCurrentOffset += mLimit;
                    isScroll = false;
                    mDelegate.showLoadMore(true);
                    requestListProduct();
                }
            }
        };
    }

    @Override
    public void onResume() {
        mDelegate.updateView(mModel.getCollection());
    }

    protected void requestListProduct() {
        // The model is created once and reused for every page; showLoading runs only for the first
        // page (offset 0), while later pages rely on the showLoadMore(true) call made by the
        // scroll listener.
        if (mModel == null) {
            mModel = new ProductModel();
            mDelegate.showLoading();
        }else {
            if (mCurrentOffset == 0) {
                mDelegate.showLoading();
            }
        }
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                isScroll = true;
                mDelegate.dismissLoading();
                mDelegate.showLoadMore(false);
                mDelegate.updateView(collection);
                mTotalProducts = ((ProductModel) mModel).getTotalProduct();
                if (mCurrentOffset + mLimit <= mTotalProducts) isScroll = true;
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissLoading();
                // A failed page is asked for again on the next scroll.
                if (mCurrentOffset >= mLimit) {
                    mCurrentOffset -= mLimit;
                }
                mDelegate.showLoadMore(false);
                isScroll = true;
            }
        });
        // Offset and limit go with every request, so the server is asked only for the page
        // starting at mCurrentOffset.
        mModel.addDataParameter("offset", String.valueOf(mCurrentOffset));
        mModel.addDataParameter("limit", String.valueOf(mLimit));
        mModel.addFilterDataParameter("related_to_id", productID);
        mModel.request();
    }

}
