/*
 * Builds the Zara home screen: inflates the layout, creates ZThemeHomeBlock and
 * ZThemeHomeController, starts the controller, then gives the block the controller's group and
 * child click listeners. Unlike CherryProductFragment, a new controller is made and onStart runs
 * again on every view rebuild.
 */
package com.obvofen.theme.zaratheme.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.config.Rconfig;
import com.obvofen.theme.zaratheme.block.ZThemeHomeBlock;
import com.obvofen.theme.zaratheme.controller.ZThemeHomeController;

/**
 * The Zara home screen: one expandable list of the home's banners, categories and product lists.
 */
public class ZThemeHomeFragment extends Fragment {

    public static ZThemeHomeFragment newInstance() {
        return new ZThemeHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("theme_z_home"), container, false);
        ZThemeHomeBlock block = new ZThemeHomeBlock(rootView, getActivity());
        block.initView();
        ZThemeHomeController controller = new ZThemeHomeController();
        controller.setDelegate(block);
        controller.onStart();
        // Attached after onStart, taken from the controller that was set up with this same block.
        block.setListViewListener(controller.getOnGroupClickListener(), controller.getOnChildClickListener());
        return rootView;
    }
}
