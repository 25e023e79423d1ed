package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A country the store accepts (country_code, country_name).
 */
public class AllowedCountryEntity extends SimiEntity {
}
