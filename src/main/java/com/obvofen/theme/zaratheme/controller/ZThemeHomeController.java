/*
 * Drives the home screen. onStart shows loading, requests the home data with child categories, and
 * on success passes the collection to the delegate to draw. It also builds the group and child
 * click listeners, which are read back through the getters. Each listener turns a clicked position
 * into a catalog entry using the delegate's list. It then opens a category, a product list, a
 * product or a web page through the manager. setDelegate must be called before onStart, and the
 * listeners exist only once onStart has run.
 */
package com.obvofen.theme.zaratheme.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.Utils;
import com.obvofen.core.common.ValueData;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;
import com.obvofen.core.home.model.HomeLiteModel;
import com.obvofen.theme.zaratheme.delegate.ZThemeHomeDelegate;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZThemeHomeController extends SimiController {

    protected ZThemeHomeDelegate mDelegate;
    protected ExpandableListView.OnChildClickListener onChildClickListener;
    protected ExpandableListView.OnGroupClickListener onGroupClickListener;
    /**
     * These are banner type codes, matched against the trimmed banner type: "1" opens a product,
     * "2" a category and "3" a web page.
     */
    private String TYPE_PRODUCT = "1";
    private String TYPE_CATEGORY = "2";
    private String TYPE_WEB = "3";

    public void setDelegate(ZThemeHomeDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    public ExpandableListView.OnChildClickListener getOnChildClickListener() {
        return onChildClickListener;
    }

    public ExpandableListView.OnGroupClickListener getOnGroupClickListener() {
        return onGroupClickListener;
    }

    @Override
    public void onStart() {
        // Loading is shown before the request and dismissed only in the success callback.
        mDelegate.showLoading();
        mModel = new HomeLiteModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {

                mDelegate.dismissLoading();
                mDelegate.updateView(collection);
            }
        });
        // This asks for child categories, which hasChild and getListChildren rely on when groups
        // expand.
        mModel.addDataParameter("get_child_cat", "1");
        mModel.request();
        // The listeners are built right after the request is sent, without waiting for the reply.
        // Before onStart, both getters return null.
        initListener();
    }

    @Override
    public void onResume() {
        // Redraws from the model's current collection, so onStart must already have created
        // mModel.
        mDelegate.updateView(mModel.getCollection());
    }

    protected void initListener() {
        onChildClickListener = new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The group position indexes the delegate's list directly, which matches the order
                // the block builds.
                ZThemeCatalogEntity catalogEntity = mDelegate.getListCatalog()
                        .get(groupPosition);
                if (catalogEntity.getType().equals("category")) {
                    if (catalogEntity.getCategory().hasChild()) {
                        CategoryEntity childCategory = catalogEntity
                                .getCategory().getListChildren()
                                .get(childPosition);
                        openCate(childCategory);
                    }

                }
                // Returning true marks the child tap as handled.
                return true;
            }
        };

        onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                parent.smoothScrollToPosition(groupPosition);
                ZThemeCatalogEntity catalogEntity = mDelegate.getListCatalog()
                        .get(groupPosition);
                if (catalogEntity.getType().equals("category")) {
                    CategoryEntity categoryEntity = catalogEntity.getCategory();
                    // A category with children does not navigate. Returning false below lets the
                    // list expand it instead.
                    if (!categoryEntity.hasChild()) {
                        openCate(categoryEntity);
                    }
                } else if (catalogEntity.getType().equals("product")) {
                    HomeProductListEntity product = catalogEntity.getProduct();
                    openListProduct(product);
                } else {
                    BannerEntity banner = catalogEntity.getBanner();
                    openBanner(banner);
                }
                // false lets the expandable list do its own expand or collapse on every group tap.
                return false;
            }
        };
    }

    /**
     * A category with children opens the category screen under CATEGORY keys. One without children
     * opens the product-list screen under CATEGORY_DETAIL keys. Both paths log an analytics event
     * first. If building the JSON fails, the stack trace is printed and navigation still goes
     * ahead.
     */
    protected void openCate(CategoryEntity cate) {
        String id = cate.getEntityID();
        if (cate.hasChild()) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            hm.put(KeyData.CATEGORY.CATEGORY_ID, id);
            hm.put(KeyData.CATEGORY.CATEGORY_NAME, cate.getName());

            JSONObject json = new JSONObject();
            try {
                json.put("Open from", "Open from Customization List");
                json.put("Category Name", cate.getName());

                SimiManager.getInstance().trackWithMixpanel("Category", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SimiManager.getInstance().openCategory(hm);
        } else {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, id);
            hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cate.getName());

            JSONObject json = new JSONObject();
            try {
                json.put("Open from", "Open from Customization List");
                json.put("Name of Product List", cate.getName());

                SimiManager.getInstance().trackWithMixpanel("Product List",
                        json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SimiManager.getInstance().openCategoryDetail(hm);
        }
    }

    protected void openListProduct(HomeProductListEntity product) {
        HashMap<String, Object> hm = new HashMap<>();
        // The product-list screen gets a custom endpoint path built from the id. For example, id 5
        // gives "simiconnector/rest/v2/homeproductlists/5".
        String customUrl = "simiconnector/rest/v2/homeproductlists/"
                + product.getId();
        hm.put(KeyData.CATEGORY_DETAIL.CUSTOM_URL, customUrl);
        SimiManager.getInstance().openCategoryDetail(hm);
    }

    protected void openBanner(BannerEntity banner) {
        String type = banner.getType();
        // An empty type does nothing, and any code other than the three above is ignored.
        if (Utils.validateString(type)) {
            // Trimming lets a type such as " 2 " still match.
            type = type.trim();
            if (type.equals(TYPE_PRODUCT)) {
                // open product detail
                String productId = banner.getProductId();
                if (Utils.validateString(productId)) {
                    openProductDetail(productId);
                }
            } else if (type.equals(TYPE_CATEGORY)) {
                // open category
                String cateID = banner.getCategoryId();
                String cateName = banner.getCateName();
                if (Utils.validateString(cateID)) {
                    // A banner with subcategories opens the category tree. Otherwise it opens the
                    // product listing.
                    if (banner.hasChild()) {
                        openCategory(cateID, cateName);
                    } else {
                        openCategoryDetail(cateID, cateName);
                    }
                }
            } else if (type.equals(TYPE_WEB)) {
                // open web page
                String url = banner.getBannerUrl();
                if (Utils.validateString(url)) {
                    // send action tracking
                    HashMap<String, Object> hm = new HashMap<>();
                    // The tracking event is sent for every non-empty URL, even one that then fails
                    // the isValidUrl check below.
                    hm.put("send_type", ValueData.ANALYTICS.BANNER_TYPE);
                    hm.put("url_banner", url);
                    SimiEvent.dispatchEvent(
                            "com.obvofen.analytics.sendaction", hm);

                    // open browser
                    if (URLUtil.isValidUrl(url)) {
                        openWebPage(url);
                    }
                }
            }
        }
    }

    protected void openProductDetail(String productId) {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("id", productId);
        SimiManager.getInstance().openProductDetail(hm);
    }

    protected void openCategory(String cateID, String cateName) {

        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put(KeyData.CATEGORY.CATEGORY_ID, cateID);
        hm.put(KeyData.CATEGORY.CATEGORY_NAME, cateName);
        SimiManager.getInstance().openCategory(hm);
    }

    protected void openCategoryDetail(String cateID, String cateName) {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        // This adds a TYPE entry, which openCate's product-list path does not set.
        hm.put(KeyData.CATEGORY_DETAIL.TYPE, ValueData.CATEGORY_DETAIL.CATE);
        hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, cateID);
        hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cateName);
        SimiManager.getInstance().openCategoryDetail(hm);
    }

    protected void openWebPage(String url) {
        // ACTION_VIEW lets the system pick a handler for the URL. It is started from the manager's
        // current activity, which must be non-null.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        SimiManager.getInstance().getCurrentActivity()
                .startActivity(browserIntent);
    }

}
