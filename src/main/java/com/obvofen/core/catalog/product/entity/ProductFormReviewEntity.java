/*
 * Reads a review-form field's key, label and required flag from its JSON. The review popup labels
 * an input with the label, marks required fields with an asterisk, and posts the input under the
 * key.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * A field a product's review form asks for.
 */
public class ProductFormReviewEntity extends SimiEntity {

    private String key = "key";
    private String label = "label";
    private String required = "required";

    public String getKey() {
        return getData(key);
    }

    public String getLabel() {
        return getData(label);
    }

    public boolean isRequired() {
        return Utils.TRUE(getData(required));
    }
}
