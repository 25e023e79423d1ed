/*
 * Turns the home-screen JSON into three lists of banners, categories and product lists. Each
 * section parser finds a top-level object, reads the array nested under the same key, parses one
 * entity per item and keeps only active ones before storing the list through its setter. A list
 * stays null when its section or array is missing or empty, while an array whose items are all
 * inactive stores an empty list.
 */
package com.obvofen.core.home.entity;

import android.util.Log;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEntity extends SimiEntity {

    /**
     * Each list stays null until its section holds a non-empty array; the getters hand back the
     * stored list itself, not a copy.
     */
    protected ArrayList<BannerEntity> banners;
    protected ArrayList<CategoryEntity> categories;
    protected ArrayList<HomeProductListEntity> homeProductListEntities;
    /**
     * Each name is used twice, as the top-level key and as the array key inside that object, e.g.
     * {"homebanners":{"homebanners":[...]}}.
     */
    private String homebanners = "homebanners";
    private String homecategories = "homecategories";
    private String homeproductlists = "homeproductlists";

    public HomeEntity() {

    }

    @Override
    public void parse() {

        // Each section has its own try block, so a JSONException in one leaves the others. For
        // example, a malformed banner leaves only the banners null.
        try {
            parseBanner();
        } catch (JSONException e) {
            Log.e("HomeEntity", "========> parse Exception " + e.getMessage());
        }
        try {
            parseCate();
        } catch (JSONException e) {
            Log.e("HomeEntity", "========> parse Exception " + e.getMessage());
        }
        try {
            parseSpotProduct();
        } catch (JSONException e) {
            Log.e("HomeEntity", "========> parse Exception " + e.getMessage());
        }

    }

    protected void parseBanner() throws JSONException {
        // These parsers read mJSON without a null check, so parse requires it to be set.
        if (mJSON.has(homebanners)) {
            Log.e("HomeEntity", "----------> parser Banner");
            JSONObject jsBanner;
            jsBanner = mJSON.getJSONObject(homebanners);
            Log.e("HomeEntity", "JSON BANNER " + jsBanner.toString());
            if (jsBanner.has(homebanners)) {
                JSONArray array;
                array = jsBanner.getJSONArray(homebanners);
                // An empty array stores nothing, so banners keeps its earlier value rather than
                // becoming an empty list.
                if (array != null && array.length() > 0) {
                    ArrayList<BannerEntity> banners = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object item throws here and aborts the loop before setBanners;
                        // with items [{...}, 5], no banner is stored even though the first one
                        // parsed.
                        JSONObject js = array.getJSONObject(i);
                        BannerEntity banner = new BannerEntity();
                        banner.parse(js);

                        // Only banners whose status passed Utils.TRUE are kept; if all are
                        // inactive an empty list is stored.
                        if (banner.isActive()) {
                            banners.add(banner);
                        }
                    }

                    setBanners(banners);
                }
            }
        }
    }

    protected void parseCate() throws JSONException {
        if (mJSON.has(homecategories)) {
            Log.e("HomeEntity", "----------> parser Cate");
            JSONObject jsCate;
            jsCate = mJSON.getJSONObject(homecategories);
            if (jsCate.has(homecategories)) {
                JSONArray array;
                array = jsCate.getJSONArray(homecategories);
                if (array != null && array.length() > 0) {
                    ArrayList<CategoryEntity> cats = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject js = array.getJSONObject(i);
                        CategoryEntity cate = new CategoryEntity();
                        cate.parse(js);

                        // Categories are filtered by CategoryEntity's own isActive and kept in
                        // array order.
                        if (cate.isActive()) {
                            cats.add(cate);
                        }
                    }
                    setCategories(cats);
                }
            }
        }
    }

    protected void parseSpotProduct() throws JSONException {
        // Same nesting and failure rules as parseBanner, without the logging.
        if (mJSON.has(homeproductlists)) {
            JSONObject obj;
            obj = mJSON.getJSONObject(homeproductlists);
            if (obj.has(homeproductlists)) {
                JSONArray array;
                array = obj.getJSONArray(homeproductlists);
                if (array != null && array.length() > 0) {
                    ArrayList<HomeProductListEntity> lists = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject js = array.getJSONObject(i);
                        HomeProductListEntity entity = new HomeProductListEntity();
                        entity.parse(js);
                        if (entity.isActive()) {
                            lists.add(entity);
                        }
                    }

                    // Lists are stored in array order; their parsed sort_order is not applied
                    // here.
                    setHomeProductListEntities(lists);
                }
            }
        }
    }

    public ArrayList<BannerEntity> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerEntity> banners) {
        this.banners = banners;
    }

    public ArrayList<CategoryEntity> getCategories() {
        return this.categories;
    }

    public void setCategories(ArrayList<CategoryEntity> categories) {
        this.categories = categories;
    }

    public ArrayList<HomeProductListEntity> getHomeProductListEntities() {
        return homeProductListEntities;
    }

    public void setHomeProductListEntities(ArrayList<HomeProductListEntity> homeProductListEntities) {
        this.homeProductListEntities = homeProductListEntities;
    }


}
