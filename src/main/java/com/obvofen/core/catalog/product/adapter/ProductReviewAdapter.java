/*
 * Binds each ProductReviewEntity to a row built from core_adapter_product_review. Every text goes
 * through setText, so invalid values show as blank and all texts take the theme's content color.
 * The nickname is prefixed with the translated word By, and the rating bar takes the review's
 * rating points.
 */
package com.obvofen.core.catalog.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvofen.core.catalog.product.entity.ProductReviewEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

/**
 * A product's reviews, each with its title, text, date, nickname and rating.
 */
public class ProductReviewAdapter extends RecyclerView.Adapter<ProductReviewAdapter.ReviewHolder> {

    protected ArrayList<ProductReviewEntity> mReviews;

    public ProductReviewAdapter(ArrayList<ProductReviewEntity> reviews) {
        mReviews = reviews;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(Rconfig.getInstance().layout("core_adapter_product_review"), parent, false);
        return new ReviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        ProductReviewEntity review = mReviews.get(position);
        setText(holder.tvTitle, review.getTitle());
        setText(holder.tvContent, review.getDetail());
        setText(holder.tvDate, review.getCreateAt());
        String nickname = review.getNickname();
        // Without a valid nickname, null is passed on to setText, so the row shows no lone By
        // prefix.
        setText(holder.tvCustomerName, Utils.validateString(nickname)
                ? SimiTranslator.getInstance().translate("By") + " " + nickname : null);
        holder.rbReview.setRating(review.getRatingPoints());
    }

    /**
     * Texts that Utils.validateString rejects are shown as an empty string, so no text is left
     * over from a recycled row.
     */
    protected void setText(TextView textView, String text) {
        textView.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        textView.setText(Utils.validateString(text) ? text : "");
    }

    @Override
    public int getItemCount() {
        return mReviews.size();
    }

    /**
     * Looks up the five views once per row, so binding needs no findViewById.
     */
    public static class ReviewHolder extends RecyclerView.ViewHolder {
        protected TextView tvTitle;
        protected TextView tvContent;
        protected TextView tvDate;
        protected TextView tvCustomerName;
        protected RatingBar rbReview;

        public ReviewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_title"));
            tvContent = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_content"));
            tvDate = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_date"));
            tvCustomerName = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_customer_name"));
            rbReview = (RatingBar) itemView.findViewById(Rconfig.getInstance().id("rb_review"));
        }
    }
}
