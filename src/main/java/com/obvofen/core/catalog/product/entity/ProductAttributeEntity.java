/*
 * Reads an attribute's title and value straight from its JSON, using the keys held in its two
 * fields.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * An attribute of a product (its tech specs): a title and a value.
 */
public class ProductAttributeEntity extends SimiEntity {

    private String title = "title";
    private String value = "value";

    public String getTitle() {
        return getData(title);
    }

    public String getValue() {
        return getData(value);
    }
}
