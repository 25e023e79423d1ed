/*
 * Holds one home-list row as three parts plus a type string that tells which part to read. The
 * constructor sets all four, and there are no setters, so a row keeps its values unless a subclass
 * changes them. Nothing here checks that the filled part matches the type.
 */
package com.obvofen.theme.zaratheme.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;

/**
 * One row of the home list: a banner, a category or a home product list, as type says
 * ("banner", "category" or "product").
 */
public class ZThemeCatalogEntity extends SimiEntity {
    protected BannerEntity banner;
    protected CategoryEntity category;
    protected HomeProductListEntity product;
    protected String type;

    /**
     * Callers pass null for the parts the row does not use, e.g. (banner, null, null, "banner")
     * for a banner row.
     */
    public ZThemeCatalogEntity(BannerEntity banner, CategoryEntity category,
                               HomeProductListEntity product, String type) {
        this.banner = banner;
        this.category = category;
        this.product = product;
        this.type = type;
    }

    public BannerEntity getBanner() {
        return banner;
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public HomeProductListEntity getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }
}
