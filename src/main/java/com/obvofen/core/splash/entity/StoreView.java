package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * @Package com.obvofen.core.splash.entity
 * @Brief Parse data from key "storeviews" in response of app config
 */
public class StoreView extends SimiEntity {

    /**
     * One entry of the "storeviews" array. StoreEntity creates and fills these, one per array
     * element.
     */
    protected String mID;
    protected String mCode;
    protected String mName;
    /**
     * The sort order is kept as text. Any numeric ordering has to convert it first, because as
     * text "10" sorts before "9".
     */
    protected String mSortOrder;
    protected boolean mIsActive;
    protected String mBaseUrl;

    private String store_id = "store_id";
    private String code = "code";
    private String name = "name";
    private String sort_order = "sort_order";
    private String is_active = "is_active";
    private String base_url = "base_url";

    @Override
    public void parse() {
        // Parse id
        mID = getData(store_id);

        // Parse code
        mCode = getData(code);

        // Parse name
        mName = getData(name);

        // Parse sort order
        mSortOrder = getData(sort_order);

        // Parse active
        String active = getData(is_active);
        // Unlike the other flags in this package, this one is overwritten on every parse with
        // whatever Utils.TRUE returns. It is not left unchanged when the value is absent.
        mIsActive = Utils.TRUE(active);

        // Parse base url
        mBaseUrl = getData(base_url);
    }

    /**
     * Get store view id
     *
     * @return
     */
    public String getID() {
        return mID;
    }

    /**
     * Set store view id
     *
     * @param mID
     */
    public void setID(String mID) {
        this.mID = mID;
    }

    /**
     * Get store view code
     *
     * @return
     */
    public String getCode() {
        return mCode;
    }

    /**
     * Set store view code
     *
     * @param mCode
     */
    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    /**
     * Get store view name
     *
     * @return
     */
    public String getName() {
        return mName;
    }

    /**
     * Set store view name
     *
     * @param mName
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Get store view order
     *
     * @return
     */
    public String getSortOrder() {
        return mSortOrder;
    }

    /**
     * Set store view order
     *
     * @param mSortOrder
     */
    public void setSortOrder(String mSortOrder) {
        this.mSortOrder = mSortOrder;
    }

    /**
     * Get store view status
     *
     * @return
     */
    public boolean isIsActive() {
        return mIsActive;
    }

    /**
     * Set store view status
     *
     * @param mIsActive
     */
    public void setIsActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    /**
     * Get store view base url
     *
     * @return
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * Set store view base url
     *
     * @param mBaseUrl
     */
    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

}
