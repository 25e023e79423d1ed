/*
 * Turns the catalog section of the store configuration into four display flags kept on a lazily
 * created shared instance. parse() reads three flags from the nested "frontend" object and one
 * from the nested "review" object, each through Utils.TRUE. JSON errors are caught per key, so one
 * bad value does not stop the others from being read.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreViewCatalogEntity extends SimiEntity {
    /**
     * All four default to false. parse() only ever sets the first three to true, so once on they
     * stay on in the shared instance unless a setter clears them.
     */
    private boolean isListType, isShowZeroPrice, isShowAllProduct, isReviewAllowGuest;
    private static StoreViewCatalogEntity instance;
    private String frontend = "frontend";
    private String view_products_default = "view_products_default";
    private String is_show_zero_price = "is_show_zero_price";
    private String is_show_link_all_product = "is_show_link_all_product";
    private String review = "review";
    private String catalog_review_allow_guest = "catalog_review_allow_guest";

    public StoreViewCatalogEntity() {

    }

    /**
     * Created on the first call and reused afterwards. StoreViewEntity parses into this same
     * instance, so readers see whatever the last parse left.
     */
    public static StoreViewCatalogEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewCatalogEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        if (hasKey(frontend)) {
            JSONObject jsFrontend = getJSONObjectWithKey(mJSON, frontend);
            if (jsFrontend.has(view_products_default)) {
                try {
                    String view_default = jsFrontend.getString(view_products_default);
                    // The test is inverted: a value that Utils.TRUE rejects turns list mode on,
                    // while an accepted value leaves the flag untouched. List mode therefore
                    // follows a non-true default-view setting.
                    if (!Utils.TRUE(view_default)) {
                        this.setListType(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsFrontend.has(is_show_zero_price)) {
                try {
                    String show_zero = jsFrontend.getString(is_show_zero_price);
                    if (Utils.TRUE(show_zero)) {
                        this.setShowZeroPrice(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsFrontend.has(is_show_link_all_product)) {
                try {
                    String show_all_product = jsFrontend.getString(is_show_link_all_product);
                    if (Utils.TRUE(show_all_product)) {
                        this.setShowAllProduct(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasKey(review)) {
            JSONObject jsReview = getJSONObjectWithKey(mJSON, review);
            if (jsReview.has(catalog_review_allow_guest)) {
                try {
                    String review_allow_guest = jsReview.getString(catalog_review_allow_guest);
                    // Unlike the other three flags, this one is assigned the result directly, so a
                    // false value from the server clears an earlier true.
                    this.setReviewAllowGuest(Utils.TRUE(review_allow_guest));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isListType() {
        return isListType;
    }

    public void setListType(boolean listType) {
        isListType = listType;
    }

    public boolean isShowZeroPrice() {
        return isShowZeroPrice;
    }

    public void setShowZeroPrice(boolean showZeroPrice) {
        isShowZeroPrice = showZeroPrice;
    }

    public boolean isShowAllProduct() {
        return isShowAllProduct;
    }

    public void setShowAllProduct(boolean showAllProduct) {
        isShowAllProduct = showAllProduct;
    }

    public boolean isReviewAllowGuest() {
        return isReviewAllowGuest;
    }

    public void setReviewAllowGuest(boolean reviewAllowGuest) {
        isReviewAllowGuest = reviewAllowGuest;
    }
}
