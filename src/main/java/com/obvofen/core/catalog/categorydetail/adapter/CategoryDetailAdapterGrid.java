/*
 * Swaps the list cell layout for the grid one, while the list adapter's binding and ViewHolder are
 * reused.
 */
package com.obvofen.core.catalog.categorydetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.config.Rconfig;

import java.util.ArrayList;

/**
 * The grid sibling of CategoryDetailAdapterList: the same cells, each half the width of the list.
 */
public class CategoryDetailAdapterGrid extends CategoryDetailAdapterList {

    public CategoryDetailAdapterGrid(ArrayList<ProductEntity> products) {
        super(products);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate is made once, from the first parent seen, and kept for later cells; a
        // delegate set earlier through setDelegate is left as it is.
        if (mDelegate == null) {
            // Add To Cart shows its loading dialog over the grid.
            setDelegate(new SimiBlock(parent, parent.getContext()));
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(Rconfig.getInstance().layout("core_adapter_category_detail_item_grid"), parent, false);
        return new ViewHolder(view);
    }
}
