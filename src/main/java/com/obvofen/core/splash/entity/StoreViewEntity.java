/*
 * Parses the full store-view configuration and sends its sections to the other store-view
 * singletons. parse() hands "base", "sales", "checkout", "tax", "google_analytics" and "catalog"
 * to their own entities, and feeds "customer" and "allowed_countries" to the address entity. It
 * also builds the CMS page lists and store list it keeps itself, passes the "mixpanel_config"
 * token to SimiManager, and finally gives the whole payload to StoreViewCustomerEntity. Afterwards
 * getCurrentStore and getCurrentStoreView pick the active store and view from the parsed store
 * list, the base group id and the saved store view.
 */
package com.obvofen.core.splash.entity;

import android.util.Log;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreViewEntity extends SimiEntity {
    public static StoreViewEntity instance;
    /**
     * Both lists stay null until a parse finds a non-empty array, so getListCMS can return null.
     */
    protected ArrayList<StoreViewCMSEntity> mListCMS, mListCategoryCMS;
    /**
     * Starts as an empty list rather than null, so getCurrentStore can call size() before any
     * stores are parsed.
     */
    protected ArrayList<StoreEntity> listStores = new ArrayList<StoreEntity>();
    private String base = "base";
    private String sales = "sales";
    private String checkout = "checkout";
    private String tax = "tax";
    private String google_analytics = "google_analytics";
    private String customer = "customer";
    private String wishlist = "wishlist";
    private String catalog = "catalog";
    private String cms = "cms";
    private String category_cmspages = "category_cmspages";
    private String zopim_config = "zopim_config";
    private String mixpanel_config = "mixpanel_config";
    private String allowed_countries = "allowed_countries";
    private String stores = "stores";

    public static StoreViewEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        // Unlike the other sections, the base section is read as a string and converted to JSON.
        // getCurrentStore later reads StoreViewBaseEntity's group id.
        if (hasKey(base)) {
            String dataBase = getData(base);
            if (Utils.validateString(dataBase)) {
                JSONObject jsBase = convertToJSON(dataBase);
                StoreViewBaseEntity.getInstance().parse(jsBase);
            }
        }

        if (hasKey(sales)) {
            JSONObject jsSales = getJSONObjectWithKey(mJSON, sales);
            if (jsSales != null) {
                StoreViewSaleEntity.getInstance().parse(jsSales);
            }
        }

        if (hasKey(checkout)) {
            JSONObject jsCheckout = getJSONObjectWithKey(mJSON, checkout);
            if (jsCheckout != null) {
                StoreViewCheckoutEntity.getInstance().parse(jsCheckout);
            }
        }

        // The customer object goes to the address entity and is also queued with
        // SimiEvent.addEventPending, stored in the map under the key "json".
        if (hasKey(customer)) {
            JSONObject jsCustomer = getJSONObjectWithKey(mJSON, customer);
            StoreViewAddressEntity.getInstance().parseConfigAddress(jsCustomer);

            HashMap<String, Object> hmData = new HashMap<>();
            hmData.put("json", jsCustomer);
            SimiEvent.addEventPending("obvofen.hiddenaddress.get.config", hmData);
        }

        if (hasKey(allowed_countries)) {
            JSONArray array = getJSONArrayWithKey(mJSON, allowed_countries);
            StoreViewAddressEntity.getInstance().parseListCountry(array);
        }

        if (hasKey(tax)) {
            JSONObject jsTax = getJSONObjectWithKey(mJSON, tax);
            if (jsTax != null) {
                StoreViewTaxEntity.getInstance().parse(jsTax);
            }
        }

        if (hasKey(google_analytics)) {
            JSONObject jsAnalytics = getJSONObjectWithKey(mJSON, google_analytics);
            if (jsAnalytics != null) {
                GoogleAnalyticsEntity.getInstance().parse(jsAnalytics);
            }
        }

        if (hasKey(catalog)) {
            JSONObject jsCatalog = getJSONObjectWithKey(mJSON, catalog);
            if (jsCatalog != null) {
                StoreViewCatalogEntity.getInstance().parse(jsCatalog);
            }
        }

        if (hasKey(cms)) {
            JSONObject jsCMS = getJSONObjectWithKey(mJSON, cms);
            // Only the "cmspages" array inside "cms" is used. An empty or missing array leaves any
            // earlier mListCMS unchanged, while a non-empty one replaces it.
            if (jsCMS != null && jsCMS.has("cmspages")) {
                try {
                    JSONArray arrayCMS = jsCMS.getJSONArray("cmspages");
                    if (arrayCMS != null && arrayCMS.length() > 0) {
                        mListCMS = new ArrayList<>();
                        for (int i = 0; i < arrayCMS.length(); i++) {
                            JSONObject json = arrayCMS.getJSONObject(i);
                            StoreViewCMSEntity cms = new StoreViewCMSEntity();
                            cms.parse(json);
                            mListCMS.add(cms);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Unlike "cms", this array sits at the top level and is read with mJSON.getJSONArray
        // directly. These entries are searched by category id in getCmsCategory.
        if (hasKey(category_cmspages)) {
            try {
                JSONArray arrayCMS = mJSON.getJSONArray(category_cmspages);
                if (arrayCMS != null && arrayCMS.length() > 0) {
                    mListCategoryCMS = new ArrayList<>();
                    for (int i = 0; i < arrayCMS.length(); i++) {
                        JSONObject json = arrayCMS.getJSONObject(i);
                        StoreViewCMSEntity cms = new StoreViewCMSEntity();
                        cms.parse(json);
                        mListCategoryCMS.add(cms);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stores are nested twice: the "stores" object holds an array also named "stores". A JSON
        // error part-way leaves listStores with only the stores added before it.
        if (hasKey(stores)) {
            JSONObject storeObj = getJSONObjectWithKey(mJSON, stores);
            JSONArray storeArr = getJSONArrayWithKey(storeObj, stores);
            if (storeArr != null) {
                try {
                    this.listStores = new ArrayList<StoreEntity>();
                    for (int i = 0; i < storeArr.length(); i++) {
                        StoreEntity entity = new StoreEntity();
                        entity.parse(storeArr.getJSONObject(i));
                        listStores.add(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (hasKey(mixpanel_config)) {
            JSONObject jsMixpanel = getJSONObjectWithKey(mJSON, mixpanel_config);
            // Only a fixed message is logged, not the token itself; the token goes straight to
            // SimiManager.
            if (jsMixpanel != null && jsMixpanel.has("token")) {
                try {
                    String mixpanelToken = jsMixpanel.getString("token");
                    Log.e("StoreViewEntity ", "MIX PANEL TOKEN received");
                    SimiManager.getInstance().initMixpanelWithToken(mixpanelToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs last and receives the whole payload, so StoreViewCustomerEntity reads the top-level
        // "allowed_countries" and "customer" keys again on its own.
        if (mJSON != null) {
            StoreViewCustomerEntity.getInstance().parse(mJSON);
        }
    }

    /**
     * With exactly one store, that store is returned whatever its group. Otherwise the first store
     * whose group id equals the base group id wins, and null comes back when none matches or the
     * list is empty. For example, stores with groups "1" and "2" and a base group of "2" give the
     * second store.
     */
    public StoreEntity getCurrentStore() {
        StoreEntity store = null;
        if (this.listStores.size() == 1) {
            store = this.listStores.get(0);
        } else {
            String group_id = StoreViewBaseEntity.getInstance().getGroupID();
            for (StoreEntity storeEntity : listStores) {
                if (storeEntity.getGroupID().equals(group_id)) {
                    store = storeEntity;
                    break;
                }
            }
        }
        return store;
    }

    /**
     * Picks the view of the current store whose id equals the store view saved in DataPreferences;
     * returns null when none matches or there is no current store.
     */
    public StoreView getCurrentStoreView() {
        StoreView storeView = null;
        StoreEntity currentStore = this.getCurrentStore();
        if (currentStore == null) {
            return null;
        }
        for (StoreView storeViewEntity : currentStore.getListStoreView()) {
            if (storeViewEntity.getID().equals(DataPreferences.getStoreView())) {
                storeView = storeViewEntity;
                break;
            }
        }
        return storeView;
    }

    /**
     * When getCurrentStore finds no store, this returns null rather than an empty list.
     */
    public ArrayList<StoreView> getListStoreView() {
        StoreEntity currentStore = this.getCurrentStore();
        return currentStore == null ? null : currentStore.getListStoreView();
    }

    public ArrayList<StoreViewCMSEntity> getListCMS() {
        return mListCMS;
    }

    public void setListCMS(ArrayList<StoreViewCMSEntity> mListCMS) {
        this.mListCMS = mListCMS;
    }

    public ArrayList<StoreEntity> getListStores() {
        return listStores;
    }

    public void setListStores(ArrayList<StoreEntity> listStores) {
        this.listStores = listStores;
    }

    /**
     * Returns the first category page whose category id equals id, or null when the list was never
     * built or nothing matches.
     */
    public StoreViewCMSEntity getCmsCategory(String id) {
        if (mListCategoryCMS != null) {
            for (StoreViewCMSEntity entity : mListCategoryCMS) {
                if (entity.getCategoryID().equals(id)) {
                    return entity;
                }
            }
        }
        return null;
    }

}
