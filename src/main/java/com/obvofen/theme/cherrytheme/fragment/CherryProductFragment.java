/*
 * Hosts the Cherry product screen: every onCreateView inflates a fresh layout and
 * CherryProductBlock, while one CherryController lives as long as the fragment. The first view
 * creation starts the controller with the data from newInstance. Later ones, such as a rebuild
 * after the back stack, only point it at the new block and resume it. The three listeners are
 * attached after either path, so they always come from the controller that drives the current
 * block.
 */
package com.obvofen.theme.cherrytheme.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.config.Rconfig;
import com.obvofen.theme.cherrytheme.block.CherryProductBlock;
import com.obvofen.theme.cherrytheme.controller.CherryController;

import java.util.HashMap;

/**
 * The product screen of the Cherry layout: CherryProductBlock driven by CherryController.
 */
public class CherryProductFragment extends Fragment {

    /**
     * Set only by newInstance; a fragment built any other way starts its controller with null
     * data.
     */
    protected HashMap<String, Object> mData;

    protected CherryController mController;

    public static CherryProductFragment newInstance(SimiData data) {
        CherryProductFragment fragment = new CherryProductFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Rconfig.getInstance().layout("theme_cherry_product"), container, false);
        CherryProductBlock block = new CherryProductBlock(view, getActivity());
        block.initView();
        // mController outlives the view, so non-null means this is a rebuild: the controller keeps
        // its state and onStart is not run a second time.
        if (mController == null) {
            mController = new CherryController();
            mController.setData(mData);
            mController.setDelegate(block);
            mController.onStart();
        } else {
            mController.setDelegate(block);
            mController.onResume();
        }
        block.setListeners(mController.getAddToCartListener(), mController.getShareListener(),
                mController.getAddReviewListener());
        return view;
    }
}
