/*
 * Binds a list of categories to RecyclerView rows. onCreateViewHolder inflates the item layout,
 * the holder looks up its image and name views once, and onBindViewHolder fills them and sets a
 * tap listener. Every tap goes through the one CateHomeComponent the adapter owns.
 */
package com.obvofen.core.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.home.component.CateHomeComponent;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

/**
 * The home categories, each with its image and name; a tap opens it through CateHomeComponent.
 */
public class CategoryHomeAdapter extends RecyclerView.Adapter<CategoryHomeAdapter.CategoryHolder> {

    /**
     * The list is held as given, so the caller's later changes reach the adapter once it is
     * notified of them.
     */
    protected ArrayList<CategoryEntity> mCategories;
    /**
     * Created once per adapter and shared by every row's listener.
     */
    protected CateHomeComponent mCateHomeComponent = new CateHomeComponent();

    public CategoryHomeAdapter(ArrayList<CategoryEntity> categories) {
        mCategories = categories;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(Rconfig.getInstance().layout("core_home_category_item"), parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // Each bind sets a new listener that captures this row's category, so a recycled holder
        // never opens the category it showed before.
        final CategoryEntity category = mCategories.get(position);
        holder.tvName.setText(category.getName());
        // The content colour is read from the theme singleton on every bind, so a theme loaded
        // later applies to rows bound after it.
        holder.tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        new SimiDrawImage().drawImage(holder.ivImage, category.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCateHomeComponent.openCateWithCategory(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        protected ImageView ivImage;
        protected TextView tvName;

        public CategoryHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(Rconfig.getInstance().id("iv_category"));
            tvName = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_category_name"));
        }
    }
}
