/*
 * Shows a category's name from the data given to newInstance and lists the subcategories that
 * CategoryModel loads for that category's id. onCreateView builds the view and starts the request
 * at once. The success callback fills the list and binds each tap to the CategoryEntity at the
 * same position, which openCategory hands to SimiManager. A failed request shows the error's
 * message as a toast and leaves the list without an adapter, so it stays empty.
 */
package com.obvofen.core.catalog.category.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.catalog.category.model.CategoryModel;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A category page: the category's name and its subcategories; a tap on one with children opens
 * its page, on a leaf its product list.
 */
public class CategoryFragment extends Fragment {

    /**
     * The map passed to newInstance, holding the category's name and id under KeyData.CATEGORY
     * keys; onCreateView reads it without a null check, so the fragment is to be made through
     * newInstance.
     */
    protected HashMap<String, Object> mData;

    /**
     * Stores data.getData() in a field rather than in the fragment's arguments Bundle, so it lives
     * only on this instance.
     */
    public static CategoryFragment newInstance(SimiData data) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_category"), container, false);
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        TextView tvTitle = (TextView) rootView.findViewById(Rconfig.getInstance().id("tv_category_title"));
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvTitle.setText((String) mData.get(KeyData.CATEGORY.CATEGORY_NAME));
        final ListView lvCategory = (ListView) rootView.findViewById(Rconfig.getInstance().id("lv_category"));

        CategoryModel model = new CategoryModel();
        // Appends the category id to the request URL, beside the categories path that
        // CategoryModel adds in setUrlAction.
        model.addDataExtendURL((String) mData.get(KeyData.CATEGORY.CATEGORY_ID));
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Two parallel lists built in one pass: names feeds the adapter and categories
                // backs the taps, so row i is categories.get(i); for example, with two
                // subcategories a tap on the second row opens categories.get(1).
                final ArrayList<CategoryEntity> categories = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (SimiEntity entity : collection.getCollection()) {
                    categories.add((CategoryEntity) entity);
                    names.add(((CategoryEntity) entity).getName());
                }
                lvCategory.setAdapter(new ArrayAdapter<>(lvCategory.getContext(),
                        android.R.layout.simple_list_item_1, names));
                lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openCategory(categories.get(position));
                    }
                });
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                SimiNotify.getInstance().showToast(error.getMessage());
            }
        });
        // The request starts before the view is returned; its callbacks write to lvCategory,
        // captured as a final local, so the list fills whenever the answer arrives.
        model.request();
        return rootView;
    }

    /**
     * The list's click listener calls this with the tapped CategoryEntity; a subclass can override
     * it to handle taps differently.
     */
    protected void openCategory(CategoryEntity category) {
        SimiManager.getInstance().openCategoryPageOrList(category.getID(), category.getName(), category.hasChild());
    }
}
