/*
 * Reads each part of a review from its JSON on demand, using the keys held in private fields; the
 * rating comes back as a float parsed from "rate_points".
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A customer's review of a product: title, text, date, nickname and the rating it gave.
 */
public class ProductReviewEntity extends SimiEntity {

    private String title = "title";
    private String detail = "detail";
    private String created_at = "created_at";
    private String nickname = "nickname";
    private String rate_points = "rate_points";

    public String getTitle() {
        return getData(title);
    }

    public String getDetail() {
        return getData(detail);
    }

    public String getCreateAt() {
        return getData(created_at);
    }

    public String getNickname() {
        return getData(nickname);
    }

    /**
     * The rating is parsed from text on every call, so a missing or non-numeric value gives
     * whatever parseFloat returns for it.
     */
    public float getRatingPoints() {
        return parseFloat(getData(rate_points));
    }
}
