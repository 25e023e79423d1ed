/*
 * Holds one banner read from JSON: its names, image URL, type, category and product ids, active
 * and has-children flags, and phone and tablet sizes. parse copies values named by the key
 * constants below through the inherited getData and hasKey helpers. Optional keys are read only
 * when present, leaving those fields at their defaults, and the status and has_children values can
 * only raise their flags, never clear them.
 */
package com.obvofen.core.home.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class BannerEntity extends SimiEntity {

    /**
     * The four sizes stay 0 unless their keys exist, since parse assigns them only under hasKey.
     */
    protected int mHeightTablet;
    protected int mWidthTablet;
    protected String mNameTablet;
    protected String mTitle;
    protected boolean isActive;
    protected boolean hasChild;
    protected String mName;
    protected String bannerUrl;
    protected String mType;
    protected String mCategoryId;
    protected String mProductId;
    protected int mWidth;
    protected int mHeight;
    protected String mCateName;
    /**
     * JSON key names read by parse; changing one changes which JSON field fills the matching
     * member.
     */
    private String banner_name_key = "banner_name";
    private String banner_url_name = "banner_url";
    private String type_key = "type";
    private String category_id_key = "category_id";
    private String product_id_key = "product_id";
    private String status_key = "status";
    private String width_key = "width";
    private String height_key = "height";
    private String width_tablet__key = "width_tablet";
    private String height_tablet_key = "height_tablet";
    private String has_children = "has_children";
    private String cat_name_ = "cat_name";
    private String banner_name_tablet_ = "banner_name_tablet";
    private String banner_title_ = "banner_title";

    public BannerEntity() {

    }

    @Override
    public void parse() {
        // With no JSON object set, parse reads nothing and every field keeps its current value.
        if (mJSON != null) {
            if (hasKey(cat_name_)) {
                mCateName = getData(cat_name_);
            }
            mName = getData(banner_name_key);
            bannerUrl = getData(banner_url_name);
            mType = getData(type_key);
            mCategoryId = getData(category_id_key);
            mProductId = getData(product_id_key);
            // A status that fails Utils.TRUE leaves isActive as it was, false on a fresh entity,
            // and HomeEntity then drops the banner from its list.
            String status = getData(status_key);
            if (Utils.TRUE(status)) {
                setActive(true);
            }
            if (hasKey(width_key)) {
                // Numbers come through the inherited parseInt applied to the string from getData.
                mWidth = parseInt(getData(width_key));
            }

            if (hasKey(height_key)) {
                mHeight = parseInt(getData(height_key));
            }

            if (hasKey(width_tablet__key)) {
                mWidthTablet = parseInt(getData(width_tablet__key));
            }

            if (hasKey(height_tablet_key)) {
                mHeightTablet = parseInt(getData(height_tablet_key));
            }

            // Like status, has_children only ever sets the flag to true.
            String hasChildren = getData(has_children);
            if(Utils.TRUE(hasChildren)) {
                setChild(true);
            }

            // Unlike the title, the tablet name keeps its earlier value when its key is absent.
            if(hasKey(banner_name_tablet_)) {
                mNameTablet = getData(banner_name_tablet_);
            }

            mTitle = getData(banner_title_);

        }
    }

    /**
     * Paired with hasChild(); that method shares its name with the field it returns.
     */
    public void setChild(boolean has_child) {
        this.hasChild = has_child;
    }

    public boolean hasChild() {
        return this.hasChild;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * parse calls this only with true; callers may still clear the flag here.
     */
    public void setActive(boolean status) {
        this.isActive = status;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getWidthTablet() {
        return mWidthTablet;
    }

    public void setWidthTablet(int widthTablet) {
        this.mWidthTablet = widthTablet;
    }

    public int getHeightTablet() {
        return mHeightTablet;
    }

    public void setHeightTablet(int heightTablet) {
        this.mHeightTablet = heightTablet;
    }

    public String getCateName() {
        return mCateName;
    }

    public void setCateName(String cateName) {
        this.mCateName = cateName;
    }

    public String getNameTablet() {
        return mNameTablet;
    }

    public void setNameTablet(String nameTablet) {
        this.mNameTablet = nameTablet;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
