/*
 * Shows the product's More page with a ProductMoreBlock, driven by a ProductMoreController that
 * holds the product from the passed data. The controller is kept on the fragment, so when the view
 * is rebuilt the same controller is attached to the new block and resumed instead of started
 * again.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.block.ProductMoreBlock;
import com.obvofen.core.catalog.product.controller.ProductMoreController;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.config.Rconfig;

import java.util.HashMap;

/**
 * The product's More page. Data key "product" = the ProductEntity.
 */
public class ProductMoreFragment extends Fragment {

    protected HashMap<String, Object> mData;
    protected ProductMoreController mController;

    public static ProductMoreFragment newInstance(SimiData data) {
        ProductMoreFragment fragment = new ProductMoreFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_product_more"), container, false);
        ProductMoreBlock block = new ProductMoreBlock(rootView, getActivity());
        block.initView();
        // A controller left from an earlier view means the user came back to this page, so the
        // product is set only on the first creation.
        boolean isReturn = mController != null;
        if (!isReturn) {
            mController = new ProductMoreController();
            mController.setProduct((ProductEntity) mData.get("product"));
        }
        block.setController(mController);
        // The delegate is attached again every time, because the block is new even when the
        // controller is reused.
        mController.setDelegate(block);
        if (isReturn) {
            mController.onResume();
        } else {
            mController.onStart();
        }
        return rootView;
    }
}
