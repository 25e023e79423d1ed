/*
 * Builds a request on the categories endpoint and parses its answer into a collection of
 * CategoryEntity, keeping only those whose isActive is true.
 */
package com.obvofen.core.catalog.category.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.category.entity.CategoryEntity;

import org.json.JSONArray;

/**
 * Loads the active subcategories of the category whose id a caller adds with addDataExtendURL.
 */
public class CategoryModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/categories");
    }

    @Override
    protected void parseData() {
        // Each parse makes a fresh collection; a missing or non-array "categories" key leaves it
        // empty, since optJSONArray then returns null and the loop's guard stops at once.
        collection = new SimiCollection();
        JSONArray array = mJSON.optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            CategoryEntity category = new CategoryEntity();
            category.parse(array.optJSONObject(i));
            if (category.isActive()) {
                collection.addEntity(category);
            }
        }
    }
}
