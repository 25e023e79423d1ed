/*
 * Shows two lists of filter layers in one view, the applied ones and those still open, each
 * through its own LayerAdapter, with the selected flag telling them apart. The layers and the
 * callback are set only by newInstance and kept in fields. Both adapters get the same
 * LayerCallback, so taps reach the product list that opened the screen. A null list of either kind
 * is shown as an empty list.
 */
package com.obvofen.core.catalog.categorydetail.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.catalog.categorydetail.adapter.LayerAdapter;
import com.obvofen.core.catalog.categorydetail.delegate.LayerCallback;
import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

/**
 * The filter screen of a product list: the applied filters (a tap clears one) above the layers
 * still open (a tap offers their values). A screen on phones, a popup on tablets.
 */
public class FilterFragment extends DialogFragment {

    protected ArrayList<LayerEntity> mLayers;
    protected ArrayList<LayerEntity> mSelectedLayers;
    /**
     * The product list to notify; this fragment only passes it on to the adapters.
     */
    protected LayerCallback mCallBack;

    public static FilterFragment newInstance(ArrayList<LayerEntity> layers, ArrayList<LayerEntity> selectedLayers,
                                             LayerCallback callBack) {
        FilterFragment fragment = new FilterFragment();
        fragment.mLayers = layers;
        fragment.mSelectedLayers = selectedLayers;
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_category_detail_filter"), container, false);
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        showLayers(rootView, "rcv_selected_layer", mSelectedLayers, true);
        showLayers(rootView, "rcv_filter_layer", mLayers, false);
        return rootView;
    }

    protected void showLayers(View rootView, String id, ArrayList<LayerEntity> layers, boolean selected) {
        // A null list becomes an empty one, so a screen without applied filters still builds both
        // lists.
        LayerAdapter adapter = new LayerAdapter(layers == null ? new ArrayList<LayerEntity>() : layers);
        // The flag is what tells the two lists apart: true for the applied filters, false for the
        // layers still open.
        adapter.setSelecteType(selected);
        adapter.setCallBack(mCallBack);
        RecyclerView rcvLayer = (RecyclerView) rootView.findViewById(Rconfig.getInstance().id(id));
        // The adapter's rows come without layout params: they take the list's width.
        rcvLayer.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        rcvLayer.setAdapter(adapter);
    }
}
