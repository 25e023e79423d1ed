/*
 * Answers, one field at a time, how the address form should treat that field. Each call reads the
 * "_show" key straight from the entity's data, so no parse step is needed and changed data shows
 * at once.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * How each address field is shown: "req", "opt" or "" (hidden), from the key "<field>_show".
 */
public class ConfigAddressEntity extends SimiEntity {

    public String getPrefix() {
        return getData("prefix_show");
    }

    public String getFirstName() {
        return getData("firstname_show");
    }

    public String getMiddleName() {
        return getData("middlename_show");
    }

    public String getLastName() {
        return getData("lastname_show");
    }

    public String getSuffix() {
        return getData("suffix_show");
    }

    public String getEmail() {
        return getData("email_show");
    }

    public String getCompany() {
        return getData("company_show");
    }

    public String getStreet() {
        return getData("street_show");
    }

    public String getTaxVAT() {
        return getData("taxvat_show");
    }

    public String getCity() {
        return getData("city_show");
    }

    /**
     * The state setting is stored under "region_id_show", not "state_show". Likewise the zip code
     * below is read from "zipcode_show", while AddressEntity reads the address value itself from
     * "postcode".
     */
    public String getState() {
        return getData("region_id_show");
    }

    public String getCountry() {
        return getData("country_id_show");
    }

    public String getZipCode() {
        return getData("zipcode_show");
    }

    public String getTelephone() {
        return getData("telephone_show");
    }

    public String getFax() {
        return getData("fax_show");
    }

    public String getDOB() {
        return getData("dob_show");
    }

    public String getGender() {
        return getData("gender_show");
    }
}
