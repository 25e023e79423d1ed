/*
 * Lists filter layers, each as its title plus an optional label, and works in one of two modes
 * chosen by setSelecteType. In the selected mode, a tap on the row or its delete icon clears that
 * layer's filter through the LayerCallback and closes the filter screen. In the other mode, a row
 * tap opens a dialog listing the layer's values through a ValueLayerAdapter, and Done passes the
 * chosen value to the callback. The filter screen is a dialog on tablets and a fragment on phones,
 * which is why each close branches on DataLocal.isTablet. setCallBack must be called before any of
 * these taps reach the callback.
 */
package com.obvofen.core.catalog.categorydetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.categorydetail.delegate.LayerCallback;
import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.catalog.categorydetail.entity.LayerValueEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

public class LayerAdapter extends
        RecyclerView.Adapter<LayerAdapter.ViewHolder> {

    protected ArrayList<LayerEntity> mLayers;
    protected boolean isSelecteType;
    protected LayerCallback mCallBack;

    public LayerAdapter(ArrayList<LayerEntity> mLayers) {
        this.mLayers = mLayers;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        // Inflate the custom layout
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the layout
        int idView = Rconfig.getInstance().layout("core_adapter_layer_item");
        // With no parent, the layout parameters declared on the inflated root are not applied, and
        // the RecyclerView assigns its defaults.
        View view = inflater.inflate(idView, null);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Get the data model based on position
        final LayerEntity layerEntity = mLayers.get(i);

        // Set items view element with data entity
        String name = layerEntity.getTitle();
        String label = layerEntity.getLabel();

        // For example, title "Color" with label "Red" is shown as "Color : Red". With no valid
        // label, only the title is shown.
        if (Utils.validateString(label)) {
            name = name + " : " + label;
        }

        viewHolder.tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        viewHolder.tvName.setText(name);

        viewHolder.rltValueLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read when the tap happens, not at bind time. In this row path the
                // screen is closed before the callback runs, which is the reverse of
                // clearFilterValue.
                if (isSelecteType) {
                    if (DataLocal.isTablet) {
                        SimiManager.getInstance().removeDialog();
                    } else {
                        SimiManager.getInstance().backPreviousFragment();
                    }
                    mCallBack.clearFilerWithValue(layerEntity);
                } else {
                    showValueWithLayer(layerEntity);
                }
            }
        });

        // The icon's listener is only set in the selected mode. In the other mode the icon is just
        // the arrow, and tapping the row opens the values.
        if (isSelecteType) {
            viewHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFilterValue(layerEntity);
                }
            });
            Drawable icon = AppConfigThemeEntity.getInstance().getIcon("ic_delete");
            viewHolder.imgIcon.setImageDrawable(icon);
        } else {
            Drawable icon = AppConfigThemeEntity.getInstance().getIcon("ic_arrow_right");
            viewHolder.imgIcon.setImageDrawable(icon);
        }
    }

    @Override
    public int getItemCount() {
        return mLayers.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView tvName;
        RelativeLayout rltValueLayer;
        ImageView imgIcon;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            tvName = (TextView) itemView.findViewById(Rconfig.getInstance().id(
                    "tv_name"));

            rltValueLayer = (RelativeLayout) itemView
                    .findViewById(Rconfig.getInstance().id("rlt_value_layer"));

            imgIcon = (ImageView) itemView.findViewById(Rconfig.getInstance().id(
                    "img_show_more"));
        }
    }

    /**
     * The dialog uses SimiManager's current context, not this adapter's views. The
     * ValueLayerAdapter keeps the user's choice until Done reads it.
     */
    protected void showValueWithLayer(LayerEntity layer) {
        Context mContext = SimiManager.getInstance().getCurrentContext();
        ArrayList<LayerValueEntity> mValues = layer.getValue();
        final ValueLayerAdapter adapter = new ValueLayerAdapter(mValues);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int idTopView = Rconfig.getInstance().layout("core_popup_layer_item_top");

        View topView = inflater.inflate(idTopView, null);
        builder.setCustomTitle(topView);

        // The dialog is created before the buttons are wired, so their listeners can capture it
        // and dismiss it. The body is attached afterwards with setView, before show.
        final AlertDialog dialog = builder.create();

        final Button btnCancel = (Button) topView
                .findViewById(Rconfig.getInstance().id("btn_cancel"));
        String cancel = SimiTranslator.getInstance().translate("Cancel");
        btnCancel.setText(cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the value dialog and also closes the whole filter screen, not
                // only this popup.
                dialog.dismiss();
                if (DataLocal.isTablet) {
                    SimiManager.getInstance().removeDialog();
                } else {
                    SimiManager.getInstance().backPreviousFragment();
                }
            }
        });

        final Button btnDone = (Button) topView
                .findViewById(Rconfig.getInstance().id("btn_done"));
        String done = SimiTranslator.getInstance().translate("Done");
        btnDone.setText(done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayerValueEntity selectedValue = adapter.getSelectedValue();
                // With nothing selected, Done does nothing and the dialog stays open. With a
                // selection, the callback runs first, and then both the popup and the filter
                // screen close.
                if (selectedValue != null) {
                    mCallBack.filterForValue(layer, selectedValue);
                    dialog.dismiss();
                    if (DataLocal.isTablet) {
                        SimiManager.getInstance().removeDialog();
                    } else {
                        SimiManager.getInstance().backPreviousFragment();
                    }
                }
            }
        });

        int idBodyView = Rconfig.getInstance().layout("core_popup_layer_item_body");
        View bodyView = inflater.inflate(idBodyView, null);
        RecyclerView rcvLayer = (RecyclerView) bodyView
                .findViewById(Rconfig.getInstance().id("rcv_layer"));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvLayer.setLayoutManager(manager);
        rcvLayer.setAdapter(adapter);

        dialog.setView(bodyView);
        dialog.show();
    }

    /**
     * The callback runs before going back. On tablets the filter screen is a dialog, which is
     * removed instead.
     */
    protected void clearFilterValue(LayerEntity layerEntity) {
        mCallBack.clearFilerWithValue(layerEntity);
        if (DataLocal.isTablet) {
            SimiManager.getInstance().removeDialog();
        } else {
            SimiManager.getInstance().backPreviousFragment();
        }
    }

    /**
     * True switches every row to the delete icon and clear-on-tap behavior the next time rows are
     * bound.
     */
    public void setSelecteType(boolean selecte_type) {
        this.isSelecteType = selecte_type;
    }

    public void setCallBack(LayerCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

}
