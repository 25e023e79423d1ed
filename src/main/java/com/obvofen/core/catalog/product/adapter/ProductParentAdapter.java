/*
 * Turns the list of product ids into pager pages, each built from the core_product_child layout
 * into a ProductChildBlock whose product the controller requests at once. The block, not its view,
 * is the page object, so isViewFromObject and destroyItem read its view. When the pager reports a
 * new current page, setPrimaryItem hands that block to the controller to show in the bars.
 */
package com.obvofen.core.catalog.product.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.catalog.product.block.ProductChildBlock;
import com.obvofen.core.catalog.product.controller.ProductController;
import com.obvofen.core.config.Rconfig;

import java.util.ArrayList;

/**
 * One page per product id of the list; each page is a ProductChildBlock that the controller
 * fills, and the page that becomes current is shown by the controller.
 */
public class ProductParentAdapter extends PagerAdapter {

    protected ArrayList<String> mListID;
    protected ProductController mController;
    /**
     * The position last passed to showProduct; it starts at -1, so the first current page is
     * always reported.
     */
    protected int mCurrentPosition = -1;

    public ProductParentAdapter(ArrayList<String> listID, ProductController controller) {
        mListID = listID;
        mController = controller;
    }

    @Override
    public int getCount() {
        return mListID.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ProductChildBlock) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(Rconfig.getInstance().layout("core_product_child"), container, false);
        ProductChildBlock block = new ProductChildBlock(view, container.getContext());
        block.initView();
        block.setProductController(mController);
        container.addView(view);
        // Every page made, current or not, starts its own product request, so pages the pager
        // keeps beside the current one load ahead.
        mController.loadProduct(mListID.get(position), block);
        return block;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ProductChildBlock) object).getView());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls setPrimaryItem repeatedly for the same page, so showProduct runs only
        // when the position changes.
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            mController.showProduct(mListID.get(position), (ProductChildBlock) object);
        }
    }
}
