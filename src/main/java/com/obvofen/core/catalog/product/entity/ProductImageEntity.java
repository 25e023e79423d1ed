/*
 * Reads an image's URL from its JSON under the key "url".
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * An image of a product.
 */
public class ProductImageEntity extends SimiEntity {

    private String url = "url";

    public String getUrl() {
        return getData(url);
    }
}
