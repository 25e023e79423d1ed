/*
 * Reads a rating's id and code from its JSON. The review popup shows the code as a label and posts
 * the stars under the id.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A rating a product's review form asks for.
 */
public class ProductFormRateEntity extends SimiEntity {

    private String rate_id = "rate_id";
    private String rate_code = "rate_code";

    public String getRateId() {
        return getData(rate_id);
    }

    public String getRateCode() {
        return getData(rate_code);
    }
}
