/*
 * Keeps the address-form settings of the current store view in one shared instance: the allowed
 * countries, the address field options and an account config. parseListCountry and
 * parseConfigAddress fill the country list and the address config from JSON that the caller passes
 * in. getValueConfigWithKey then looks up a field's option string by its key. isRequired, isHidden
 * and isOptional classify such an option string, so the lookup result can be passed straight to
 * them.
 */
package com.obvofen.core.splash.entity;

import android.util.Log;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.customer.entity.AllowedCountryEntity;
import com.obvofen.core.customer.entity.ConfigAccountEntity;
import com.obvofen.core.customer.entity.ConfigAddressEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreViewAddressEntity extends SimiEntity {

    private static StoreViewAddressEntity instance;
    protected ArrayList<AllowedCountryEntity> mListCountry;
    protected ConfigAddressEntity mConfigAddress;
    protected ConfigAccountEntity mConfigAccount;

    /**
     * Creates the instance on the first call; later calls return the same object, so parsed
     * settings are shared.
     */
    public static StoreViewAddressEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewAddressEntity();
        }
        return instance;
    }

    /**
     * Parse list country
     *
     * @param array
     */
    public void parseListCountry(JSONArray array) {
        // A null array leaves the previous list untouched; otherwise a fresh list replaces it.
        // Each element is parsed in its own try, so an element that is not a JSON object is
        // skipped and the rest still load. With three elements and a bad second one, the list ends
        // with two.
        if (array != null) {
            mListCountry = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    AllowedCountryEntity country = new AllowedCountryEntity();
                    country.parse(json);
                    mListCountry.add(country);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parse config address
     *
     * @param json
     */
    public void parseConfigAddress(JSONObject json) {
        // json must not be null. When the key is missing, or its value is not a JSON object,
        // mConfigAddress keeps whatever it held before, and a failure is only logged.
        if (json.has("address_option")) {
            try {
                JSONObject jsConfig = json.getJSONObject("address_option");
                mConfigAddress = new ConfigAddressEntity();
                mConfigAddress.parse(jsConfig);
            } catch (JSONException e) {
                Log.e("Store View Address ", " PARSE CONFIG ADDRESS EXCEPTION "
                        + e.getMessage());
            }
        }
    }

    /**
     * Get list country
     *
     * @return
     */
    public ArrayList<AllowedCountryEntity> getListCountry() {
        return this.mListCountry;
    }

    /**
     * Set list country
     *
     * @param listCountry
     */
    public void setListCountry(ArrayList<AllowedCountryEntity> listCountry) {
        this.mListCountry = listCountry;
    }

    /**
     * Get configuration of all field with key
     *
     * @param key
     * @return
     */
    public String getValueConfigWithKey(String key) {
        // An unknown key returns the empty string. Every listed key reads mConfigAddress, so
        // parseConfigAddress or setConfigAddress must have given it a value first, or the call
        // throws NullPointerException. A null key also throws, from the string switch.
        String value = "";
        switch (key) {
            case "prefix":
                value = mConfigAddress.getPrefix();
                break;
            case "firstname":
                value = mConfigAddress.getFirstName();
                break;
            case "middlename":
                value = mConfigAddress.getMiddleName();
                break;
            case "lastname":
                value = mConfigAddress.getLastName();
                break;
            case "suffix":
                value = mConfigAddress.getSuffix();
                break;
            case "email":
                value = mConfigAddress.getEmail();
                break;
            case "company":
                value = mConfigAddress.getCompany();
                break;
            case "street":
                value = mConfigAddress.getStreet();
                break;
            case "taxvat":
                value = mConfigAddress.getTaxVAT();
                break;
            case "city":
                value = mConfigAddress.getCity();
                break;
            case "state":
                value = mConfigAddress.getState();
                break;
            case "country":
                value = mConfigAddress.getCountry();
                break;
            case "postcode":
                value = mConfigAddress.getZipCode();
                break;
            case "telephone":
                value = mConfigAddress.getTelephone();
                break;
            case "fax":
                value = mConfigAddress.getFax();
                break;
            case "datebirth":
                value = mConfigAddress.getDOB();
                break;
            case "gender":
                value = mConfigAddress.getGender();
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Check config field is required
     *
     * @param value
     * @return
     */
    public boolean isRequired(String value) {
        boolean isRe = false;
        // The comparison ignores case, so "req" and "REQ" both count as required; null does not.
        if (value != null && value.toLowerCase().equals("req"))
            isRe = true;
        return isRe;
    }

    /**
     * Check config field is hidden
     *
     * @param value
     * @return
     */
    public boolean isHidden(String value) {
        boolean isRe = false;
        // Only the exact empty string counts as hidden; isOptional treats null as optional
        // instead.
        if (value != null && value.equals(""))
            isRe = true;
        return isRe;
    }

    /**
     * Check config field is optional
     *
     * @param value
     * @return
     */
    public boolean isOptional(String value) {
        boolean isRe = false;
        // Null counts as optional, as does "opt" in any case. The empty string does not, so hidden
        // and optional never both hold for one value.
        if (value == null || value.toLowerCase().equals("opt"))
            isRe = true;
        return isRe;
    }

    /**
     * Get config address
     *
     * @return
     */
    public ConfigAddressEntity getConfigAddress() {
        return mConfigAddress;
    }

    /**
     * Set config address
     *
     * @param configAddress
     */
    public void setConfigAddress(ConfigAddressEntity configAddress) {
        this.mConfigAddress = configAddress;
    }

    /**
     * Get config account
     *
     * @return
     */
    public ConfigAccountEntity getConfigAccount() {
        return mConfigAccount;
    }

    /**
     * Set config account
     *
     * @param configAccount
     */
    public void setConfigAccount(ConfigAccountEntity configAccount) {
        this.mConfigAccount = configAccount;
    }
}
