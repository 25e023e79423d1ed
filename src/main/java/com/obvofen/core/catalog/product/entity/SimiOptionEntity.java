/*
 * Common base for product options. Subclasses set the id and title while parsing, and the required
 * flag is read from the JSON on each call. isSelectCompleteOption is the hook subclasses override
 * to say whether the customer's choice is enough.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

/**
 * Base of a product option: its id, title and whether a choice is required.
 */
public class SimiOptionEntity extends SimiEntity {

    protected String mId;
    protected String mTitle;
    private String isRequired = "isRequired";

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isRequired() {
        return Utils.TRUE(getData(isRequired));
    }

    /**
     * By default an option never blocks checkout.
     */
    public boolean isSelectCompleteOption() {
        return true;
    }
}
