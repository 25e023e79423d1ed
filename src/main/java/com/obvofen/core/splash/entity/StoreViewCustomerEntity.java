/*
 * Collects customer-related configuration from the whole store-view JSON into a lazily created
 * shared instance. parse(JSONObject) reads the top-level "allowed_countries" array into
 * AllowedCountryEntity items. It also reads the "address_option" and "account_option" objects
 * inside "customer" into ConfigAddressEntity and ConfigAccountEntity. Each child receives its JSON
 * through setJSONObject before its own parse() runs, and StoreViewEntity calls this last with its
 * full payload.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.customer.entity.AllowedCountryEntity;
import com.obvofen.core.customer.entity.ConfigAccountEntity;
import com.obvofen.core.customer.entity.ConfigAddressEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreViewCustomerEntity extends SimiEntity {
    protected static StoreViewCustomerEntity instance;
    protected ArrayList<AllowedCountryEntity> listAllowedCountry;
    protected ConfigAccountEntity configCustomerAccountEntity;
    protected ConfigAddressEntity configCustomerAddressEntity;

    private String address_fields_config = "address_fields_config";
    private String allowed_countries_key = "allowed_countries";
    private String customer_key = "customer";
    private String address_config_key = "address_option";
    private String customer_config_key = "account_option";

    public static StoreViewCustomerEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewCustomerEntity();
        }
        return instance;
    }


    @Override
    public void parse(JSONObject json) {
        // The list is replaced with a new empty one before the array is read. If reading fails,
        // the list holds only the countries added before the error (none if the array itself
        // cannot be read), not the previous parse's entries.
        if (json.has(allowed_countries_key)) {
            try {
                this.listAllowedCountry = new ArrayList<>();
                JSONArray countriesArr = json.getJSONArray(allowed_countries_key);
                if (countriesArr != null) {
                    for (int i = 0; i < countriesArr.length(); i++) {
                        // Each element must itself be an object; a non-object element throws and
                        // ends the loop at that index.
                        JSONObject countryObj = countriesArr.getJSONObject(i);
                        AllowedCountryEntity allowedCountryEntity = new AllowedCountryEntity();
                        allowedCountryEntity.setJSONObject(countryObj);
                        allowedCountryEntity.parse();
                        this.listAllowedCountry.add(allowedCountryEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // address and account config of the customer
        if (json.has(customer_key)) {
            try {
                JSONObject customerObj = json.getJSONObject(customer_key);
                // Either sub-object may be missing, and a missing one leaves the earlier config
                // entity in place. A JSON error in the address object also skips the account
                // object, because both share one try block.
                if (customerObj.has(address_config_key)) {
                    JSONObject addressConfigObj = customerObj.getJSONObject(address_config_key);
                    this.configCustomerAddressEntity = new ConfigAddressEntity();
                    this.configCustomerAddressEntity.setJSONObject(addressConfigObj);
                    this.configCustomerAddressEntity.parse();
                }

                if (customerObj.has(customer_config_key)) {
                    JSONObject customerConfigObj = customerObj.getJSONObject(customer_config_key);
                    this.configCustomerAccountEntity = new ConfigAccountEntity();
                    this.configCustomerAccountEntity.setJSONObject(customerConfigObj);
                    this.configCustomerAccountEntity.parse();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<AllowedCountryEntity> getListAllowedCountry() {
        return listAllowedCountry;
    }

    public void setListAllowedCountry(ArrayList<AllowedCountryEntity> listAllowedCountry) {
        this.listAllowedCountry = listAllowedCountry;
    }

    public ConfigAccountEntity getConfigCustomerAccountEntity() {
        return configCustomerAccountEntity;
    }

    public void setConfigCustomerAccountEntity(ConfigAccountEntity configCustomerAccountEntity) {
        this.configCustomerAccountEntity = configCustomerAccountEntity;
    }

    public ConfigAddressEntity getConfigCustomerAddressEntity() {
        return configCustomerAddressEntity;
    }

    public void setConfigCustomerAddressEntity(ConfigAddressEntity configCustomerAddressEntity) {
        this.configCustomerAddressEntity = configCustomerAddressEntity;
    }
}
