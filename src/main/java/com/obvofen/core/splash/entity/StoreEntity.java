package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.obvofen.core.splash.entity
 * @Brief Parse data from key "stores" in response of app config
 */
public class StoreEntity extends SimiEntity {

    protected String mGroupID;
    protected String mName;
    protected String mRootCategoryID;
    protected String mDefaultStoreID;
    protected ArrayList<StoreView> listStoreView;

    private String name = "name";
    private String root_category_id = "root_category_id";
    private String default_store_id = "default_store_id";
    private String storeviews = "storeviews";
    private String group_id = "group_id";

    @Override
    public void parse() {
        mGroupID = getData(group_id);

        // Parse name
        mName = getData(name);

        // Parse root category id
        mRootCategoryID = getData(root_category_id);

        // Parse default store id
        mDefaultStoreID = getData(default_store_id);

        // Parse store views
        JSONObject storeViewObj = getJSONObjectWithKey(mJSON, storeviews);
        // Store views sit one level deeper under the same key, in the shape {"storeviews":
        // {"storeviews": [ {...}, {...} ]}}. The outer object is looked up first and the array is
        // then taken from inside it.
        JSONArray storeViewArr = getJSONArrayWithKey(storeViewObj, storeviews);
        // When no array is found, listStoreView keeps its earlier value, which is null on a fresh
        // entity.
        if (storeViewArr != null) {
            try {
                // The list is rebuilt on every parse. If an element is not a JSON object, the
                // exception ends the loop, and the views parsed before it stay in the list.
                listStoreView = new ArrayList<StoreView>();
                for (int i = 0; i < storeViewArr.length(); i++) {
                    StoreView storeView = new StoreView();
                    storeView.parse(storeViewArr.getJSONObject(i));
                    listStoreView.add(storeView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get group store name
     *
     * @return
     */
    public String getName() {
        return mName;
    }

    /**
     * Set group store name
     *
     * @param mName
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Get root category id
     *
     * @return
     */
    public String getRootCategoryID() {
        return mRootCategoryID;
    }

    /**
     * Set root category id
     *
     * @param mRootCategoryID
     */
    public void setRootCategoryID(String mRootCategoryID) {
        this.mRootCategoryID = mRootCategoryID;
    }

    /**
     * Get default store id
     *
     * @return
     */
    public String getDefaultStoreID() {
        return mDefaultStoreID;
    }

    /**
     * Set default store id
     *
     * @param mDefaultStoreID
     */
    public void setDefaultStoreID(String mDefaultStoreID) {
        this.mDefaultStoreID = mDefaultStoreID;
    }

    /**
     * Get list store view
     *
     * @return
     */
    public ArrayList<StoreView> getListStoreView() {
        return listStoreView;
    }

    /**
     * Set list store view
     *
     * @param listStoreView
     */
    public void setListStoreView(ArrayList<StoreView> listStoreView) {
        this.listStoreView = listStoreView;
    }

    /**
     * Get group store id
     *
     * @return
     */
    public String getGroupID() {
        return mGroupID;
    }

    /**
     * Set group store id
     *
     * @param groupID
     */
    public void setGroupID(String groupID) {
        this.mGroupID = groupID;
    }
}
