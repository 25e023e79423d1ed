/*
 * Holds one content page record read from a JSON object. parse() copies each of eight known keys
 * into its own String field when the key is present, and the getters expose the results.
 * StoreViewEntity uses this same type for its general page list and its category page list, and
 * getCmsCategory matches on getCategoryID().
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

public class StoreViewCMSEntity extends SimiEntity {
    /**
     * Each field stays null on a fresh instance until parse() finds its key or a setter assigns
     * it. A later parse() with the key missing keeps the earlier value.
     */
    private String mID, mTitle, mImage, mContent, mStatus, mType, mContentType, mCategoryID;
    /**
     * The JSON key names are held in instance fields and passed to hasKey and getData, so renaming
     * a server key means changing only these strings.
     */
    private String cms_id = "cms_id";
    private String cms_title = "cms_title";
    private String cms_image = "cms_image";
    private String cms_content = "cms_content";
    private String cms_status = "cms_status";
    private String type = "type";
    private String content_type = "content_type";
    private String category_id = "category_id";

    @Override
    public void parse() {
        if (hasKey(cms_id)) {
            mID = getData(cms_id);
        }

        if (hasKey(cms_title)) {
            mTitle = getData(cms_title);
        }

        if (hasKey(cms_image)) {
            mImage = getData(cms_image);
        }

        if (hasKey(cms_content)) {
            mContent = getData(cms_content);
        }

        if (hasKey(cms_status)) {
            mStatus = getData(cms_status);
        }

        if (hasKey(type)) {
            mType = getData(type);
        }

        if (hasKey(content_type)) {
            mContentType = getData(content_type);
        }

        if (hasKey(category_id)) {
            mCategoryID = getData(category_id);
        }
    }

    public String getID() {
        return this.mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getImage() {
        return this.mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public String getContent() {
        return this.mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getCategoryID() {
        return this.mCategoryID;
    }

    public void setCategoryID(String mCategoryID) {
        this.mCategoryID = mCategoryID;
    }
}
