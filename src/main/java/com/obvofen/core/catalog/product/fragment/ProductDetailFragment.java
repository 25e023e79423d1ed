/*
 * Builds the product screen each time its view is created. It inflates the layout, sets up a
 * ProductBlock on it, and wires a new ProductController to the block as its delegate, with the
 * passed data. The block's add-to-cart, more, option and extended-price listeners all come from
 * the controller. onStart runs only after this wiring, so the controller starts with its view and
 * listeners in place.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.block.ProductBlock;
import com.obvofen.core.catalog.product.controller.ProductController;
import com.obvofen.core.config.Rconfig;

import java.util.HashMap;

/**
 * The product screen of the default layout: ProductBlock driven by ProductController over the
 * product ("id") and the list it was opened from ("list_id").
 */
public class ProductDetailFragment extends Fragment {

    protected HashMap<String, Object> mData;

    protected ProductController mController;

    public static ProductDetailFragment newInstance(SimiData data) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Rconfig.getInstance().layout("core_product_detail"), container, false);
        ProductBlock block = new ProductBlock(view, getActivity());
        block.initView();
        // A new controller is made on every view creation, unlike the More page, which keeps its
        // controller when the user comes back.
        mController = new ProductController();
        mController.setDelegate(block);
        mController.setData(mData);
        block.setAddToCartListener(mController.getAddToCartListener());
        block.setMoreListener(mController.getMoreListener());
        block.setOptionListener(mController.getOptionListener());
        block.setExtendPriceListener(mController.getExtendPriceListener());
        mController.onStart();
        return view;
    }
}
