/*
 * Shows a product's reviews: the product comes from the "review" entry of the data map given to
 * newInstance, and a controller loads the reviews into a ProductReviewBlock built on the inflated
 * layout. The controller outlives the view, so a re-created view binds the new block to the same
 * controller instead of starting a second load.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.block.ProductReviewBlock;
import com.obvofen.core.catalog.product.controller.ProductReviewController;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.config.Rconfig;

import java.util.HashMap;

/**
 * A product's reviews. Data key "review" = the ProductEntity.
 */
public class ProductReviewFragment extends Fragment {

    protected HashMap<String, Object> mData;
    protected ProductReviewController mController;

    public static ProductReviewFragment newInstance(SimiData data) {
        ProductReviewFragment fragment = new ProductReviewFragment();
        // The map is kept as given, so newInstance must be called with data holding a
        // ProductEntity under "review" before onCreateView runs.
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_product_review"), container, false);
        ProductReviewBlock block = new ProductReviewBlock(rootView, getActivity());
        // The block's views are set up before the controller gets it as delegate, so the
        // controller never writes into a block that is not yet set up.
        block.initView();
        // The first view starts the controller with the product's ID. A later view, for example
        // after the fragment comes back from the back stack, only points the existing controller
        // at the new block and resumes it, without starting it again.
        if (mController == null) {
            mController = new ProductReviewController();
            mController.setDelegate(block);
            mController.setProductID(((ProductEntity) mData.get("review")).getID());
            mController.onStart();
        } else {
            mController.setDelegate(block);
            mController.onResume();
        }
        return rootView;
    }
}
