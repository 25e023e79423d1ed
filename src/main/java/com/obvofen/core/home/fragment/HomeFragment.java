/*
 * Inflates the home layout, creates a banner block, a category block and a product-list block over
 * their containers, and initialises each one. It then requests HomeModel and hands the resulting
 * collection to every block in mBlocks. In the "matrix" layout the banner block is dropped from
 * that array and is fed instead by a MatrixThemeHomeController, set up with the banner block as
 * its delegate. An "obvofen.add.snow" event carries the root view under "root_view" before the
 * request is made.
 */
package com.obvofen.core.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.home.block.BannerBlock;
import com.obvofen.core.home.block.CategoryHomeBlock;
import com.obvofen.core.home.block.ProductListBlock;
import com.obvofen.core.home.model.HomeModel;
import com.obvofen.theme.matrixtheme.controller.MatrixThemeHomeController;

import java.util.HashMap;

/**
 * The default home screen: banners, categories and product lists from HomeModel.
 */
public class HomeFragment extends Fragment {

    protected BannerBlock mBannerBlock;
    /**
     * Holds the blocks the home data reaches. The array can be replaced after the blocks are
     * created, and onSuccess reads it when the response arrives, not when the listener is made.
     */
    protected SimiBlock[] mBlocks;
    /**
     * Kept across view creations of the same fragment, so a second onCreateView resumes the
     * existing controller instead of starting another one.
     */
    protected MatrixThemeHomeController mMatrixController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_home"), container, false);
        mBannerBlock = new BannerBlock(rootView.findViewById(Rconfig.getInstance().id("ll_banner_block")), getActivity());
        mBlocks = new SimiBlock[]{mBannerBlock,
                new CategoryHomeBlock(rootView.findViewById(Rconfig.getInstance().id("ll_category_block")), getActivity()),
                new ProductListBlock(rootView.findViewById(Rconfig.getInstance().id("ll_product_list_block")), getActivity())};
        for (SimiBlock block : mBlocks) {
            // Every block, banner included, is initialised before the matrix check, so the
            // banner's views exist before the controller starts.
            block.initView();
        }
        if ("matrix".equals(SimiManager.getInstance().getAppConfig().getLayout())) {
            // Matrix: the banner comes from the lite home, loaded once and redrawn on return.
            mBlocks = new SimiBlock[]{mBlocks[1], mBlocks[2]};
            if (mMatrixController == null) {
                mMatrixController = new MatrixThemeHomeController();
                mMatrixController.setDelegate(mBannerBlock);
                mMatrixController.onStart();
            } else {
                mMatrixController.setDelegate(mBannerBlock);
                mMatrixController.onResume();
            }
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("root_view", rootView);
        SimiEvent.dispatchEvent("obvofen.add.snow", data);

        final HomeModel model = new HomeModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Uses mBlocks as it stands when the response comes back, so the matrix change
                // above is already in effect.
                for (SimiBlock block : mBlocks) {
                    block.updateView(collection);
                }
            }
        });
        model.request();
        return rootView;
    }
}
