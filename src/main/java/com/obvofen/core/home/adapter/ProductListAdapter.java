/*
 * Shows products as RecyclerView cells. onCreateViewHolder inflates each cell and, for a
 * horizontal list, narrows it; onBindViewHolder fills the name, a price view built by
 * PriceDetailView and the first image. A tap gathers the ids of every product in the adapter and
 * passes them with the tapped id to SimiManager, so the detail screen receives the list it came
 * from.
 */
package com.obvofen.core.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product cells (image, name, price); a tap opens the product with the list's ids. In a
 * horizontal list each cell takes two fifths of the screen width.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductHolder> {

    protected ArrayList<ProductEntity> mProducts;
    protected boolean isHorizontal;

    public ProductListAdapter(ArrayList<ProductEntity> products, boolean isHorizontal) {
        // A null list becomes an empty one, so getItemCount and the tap handler never see null.
        mProducts = products == null ? new ArrayList<ProductEntity>() : products;
        this.isHorizontal = isHorizontal;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(Rconfig.getInstance().layout("core_home_product_item"), parent, false);
        if (isHorizontal) {
            // Integer maths multiplies before dividing. On a 1080-pixel-wide screen the cell is
            // 1080 * 2 / 5 = 432 pixels, so about two and a half cells show at once.
            view.getLayoutParams().width = Utils.getScreenWidth() * 2 / 5;
        }
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final ProductEntity product = mProducts.get(position);
        holder.tvName.setText(product.getName());
        // Holders are reused, so the previous product's price view must be removed before this one
        // is added, or the prices would stack.
        holder.llPrice.removeAllViews();
        // createPriceView may return null, in which case the price area stays empty.
        View priceView = new PriceDetailView(product).createPriceView();
        if (priceView != null) {
            holder.llPrice.addView(priceView);
        }
        // Only the first image is drawn, and only when the product has at least one.
        if (product.getImages() != null && product.getImages().size() > 0) {
            new SimiDrawImage().drawImage(holder.ivImage, product.getImages().get(0).getUrl());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are collected at tap time from the adapter's current list, in display
                // order. The product screen receives the whole list under "list_id" and the tapped
                // product under "id".
                ArrayList<String> ids = new ArrayList<>();
                for (ProductEntity entity : mProducts) {
                    ids.add(entity.getID());
                }
                HashMap<String, Object> hm = new HashMap<>();
                hm.put("id", product.getID());
                hm.put("list_id", ids);
                SimiManager.getInstance().openProductDetail(hm);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        protected ImageView ivImage;
        protected TextView tvName;
        protected LinearLayout llPrice;

        public ProductHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(Rconfig.getInstance().id("iv_product"));
            tvName = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_product_name"));
            llPrice = (LinearLayout) itemView.findViewById(Rconfig.getInstance().id("ll_price"));
        }
    }
}
