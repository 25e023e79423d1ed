package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.entity.ProductAttributeEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A product's attributes (tech specs), one title and value per row. Data key "attribute" = the
 * ProductEntity.
 */
public class ProductTechSpecFragment extends Fragment {

    protected HashMap<String, Object> mData;

    public static ProductTechSpecFragment newInstance(SimiData data) {
        ProductTechSpecFragment fragment = new ProductTechSpecFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_product_tech_spec"), container, false);
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        LinearLayout llTechSpec = (LinearLayout) rootView.findViewById(Rconfig.getInstance().id("ll_tech_spec"));
        ArrayList<ProductAttributeEntity> attributes = ((ProductEntity) mData.get("attribute")).getListAttributes();
        // A null attribute list leaves the container empty. A list of three attributes adds three
        // rows, in list order.
        for (int i = 0; attributes != null && i < attributes.size(); i++) {
            // The row is inflated against the container so its layout parameters fit it, but with
            // attach false, so addView below is the only place it is added.
            View row = inflater.inflate(Rconfig.getInstance().layout("core_product_tech_spec_item"), llTechSpec, false);
            setText(row, "tv_title", attributes.get(i).getTitle());
            setText(row, "tv_value", attributes.get(i).getValue());
            llTechSpec.addView(row);
        }
        return rootView;
    }

    /**
     * Looks up the text view by its resource name within this row only, so every row fills its own
     * fields. The text gets the theme's content colour before the text is set.
     */
    protected void setText(View row, String id, String text) {
        TextView textView = (TextView) row.findViewById(Rconfig.getInstance().id(id));
        textView.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        textView.setText(text);
    }
}
