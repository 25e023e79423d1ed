/*
 * Copies an address's fields out of the entity's key-value data into typed string fields when
 * parse runs, then hands them back through plain getters. parse must be called after the data is
 * set: until then every getter returns null, and later changes to the data are not seen until
 * parse runs again.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A customer's or an order's address.
 */
public class AddressEntity extends SimiEntity {

    protected String id;
    protected String firstName;
    protected String lastName;
    protected String street;
    protected String city;
    protected String region;
    protected String postcode;
    protected String countryId;
    protected String countryName;
    protected String telephone;
    protected String email;

    @Override
    public void parse() {
        id = getData("entity_id");
        firstName = getData("firstname");
        lastName = getData("lastname");
        street = getData("street");
        city = getData("city");
        region = getData("region");
        postcode = getData("postcode");
        countryId = getData("country_id");
        countryName = getData("country_name");
        telephone = getData("telephone");
        email = getData("email");
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }
}
