/*
 * Lists the values of a single filter layer as a single-choice list. The current choice is kept in
 * mSelectedValue, which each tap toggles or replaces. Every tap rebinds all rows, and updateIcon
 * then marks the one matching row. Values are matched by their getValue strings, not by object
 * identity. LayerAdapter reads the result through getSelectedValue when Done is pressed.
 */
package com.obvofen.core.catalog.categorydetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.categorydetail.entity.LayerValueEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

public class ValueLayerAdapter
        extends RecyclerView.Adapter<ValueLayerAdapter.ViewHolder> {

    protected ArrayList<LayerValueEntity> mValues;
    protected Context mContext;
    protected LayerValueEntity mSelectedValue;

    /**
     * These are names of theme icons, resolved through AppConfigThemeEntity each time a row is
     * bound.
     */
    protected String iconNormal = "ic_option_single";
    protected String iconSelectd = "ic_option_single_selected";

    public ValueLayerAdapter(ArrayList<LayerValueEntity> mValues) {
        this.mValues = mValues;
        mContext = SimiManager.getInstance().getCurrentContext();
    }

    @Override
    public ValueLayerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        int idView = Rconfig.getInstance().layout("core_popup_layer_item");
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the row is inflated without a parent, its parameters are set here by hand: full
        // width and content height.
        View view = inflater.inflate(idView, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Get the data model based on position
        final LayerValueEntity valueEntity = mValues.get(i);

        // Set items view element with data entity
        final String title = valueEntity.getLabel();
        holder.tvLayer.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        holder.tvLayer.setText(title);

        updateIcon(holder, valueEntity);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears the choice, and tapping any other row replaces
                // it. For example, with "red" selected, tapping "red" gives null and tapping
                // "blue" gives blue. A value that Utils.validateString rejects never counts as a
                // match, so tapping it again keeps it selected.
                if (mSelectedValue != null) {
                    String value = valueEntity.getValue();
                    String selectedValue = mSelectedValue.getValue();
                    if (Utils.validateString(value) && value.equals(selectedValue)){
                        mSelectedValue = null;
                    } else {
                        mSelectedValue = valueEntity;
                    }
                } else {
                    mSelectedValue = valueEntity;
                }
                // Every row is rebound, not just the tapped one, so updateIcon also resets the
                // icon of the previously selected row.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * With no selection, every row gets the normal icon. With a selection, only a row whose valid
     * value matches it gets the selected icon, and every other row the normal one.
     */
    protected void updateIcon(ViewHolder holder, LayerValueEntity valueEntity) {
        if (mSelectedValue == null) {
            Drawable icon = AppConfigThemeEntity.getInstance().getIcon(iconNormal);
            holder.imgLayer.setImageDrawable(icon);
        } else {
            String value = valueEntity.getValue();
            String selectedValue = mSelectedValue.getValue();
            if (Utils.validateString(value) && value.equals(selectedValue)) {
                Drawable icon = AppConfigThemeEntity.getInstance().getIcon(iconSelectd);
                holder.imgLayer.setImageDrawable(icon);
            } else {
                Drawable icon = AppConfigThemeEntity.getInstance().getIcon(iconNormal);
                holder.imgLayer.setImageDrawable(icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvLayer;
        protected ImageView imgLayer;

        public ViewHolder(View itemView) {
            super(itemView);

            tvLayer = (TextView) itemView.findViewById(Rconfig.getInstance().id(
                    "tv_value"));
            imgLayer = (ImageView) itemView.findViewById(Rconfig.getInstance().id(
                    "img_icon"));
        }
    }

    /**
     * Returns null when nothing is chosen, which LayerAdapter's Done button checks before applying
     * a filter.
     */
    public LayerValueEntity getSelectedValue() {
        return mSelectedValue;
    }
}
