/*
 * Builds the reviews block of a product page. createView inflates the layout, styles and
 * translates the header, sets the header rating bar from the product's rate number, and then asks
 * a ProductReviewModel for this product's reviews. The model's callbacks fill the body later. A
 * non-empty result adds up to two review rows and turns the footer text into a link to the full
 * review list. An empty result or a failed request hides the header rating, turns the footer into
 * a "Write a review" action and adds an empty-state message. createView must run before the
 * callbacks fire, because they use the view fields it assigns.
 */
package com.obvofen.theme.cherrytheme.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductReviewEntity;
import com.obvofen.core.catalog.product.fragment.ProductAddReviewFragment;
import com.obvofen.core.catalog.product.fragment.ProductReviewFragment;
import com.obvofen.core.catalog.product.model.ProductReviewModel;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class CherryReviewsComponent extends SimiComponent {

    protected ProductEntity mProduct;
    /**
     * Assigned in createView and read later by the request callbacks, so a response arriving
     * before createView runs would find these fields null.
     */
    protected RatingBar rtbHeader;
    protected TextView tvViewAll;
    protected LinearLayout llBodyReviews;

    public CherryReviewsComponent(ProductEntity mProduct) {
        this.mProduct = mProduct;
    }

    @Override
    public View createView() {
        rootView = findLayout("theme_cherry_component_reviews");
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());

        TextView tvReviews = (TextView) findView("tv_reviews");
        String review = SimiTranslator.getInstance().translate("Reviews");
        tvReviews.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvReviews.setText(review);

        rtbHeader = (RatingBar) findView("rtb_header");
        // A step of 0.1 lets a fractional product rating such as 3.7 show as a partly filled star
        // instead of snapping to whole stars.
        rtbHeader.setNumStars(5);
        rtbHeader.setMax(5);
        rtbHeader.setStepSize(0.1f);
        rtbHeader.setRating(mProduct.getRateNumber());

        tvViewAll = (TextView) findView("tv_view_all");

        llBodyReviews = (LinearLayout) findView("ll_body_reviews");
        String productID = mProduct.getID();
        // The request starts only after every view field is bound, so the callbacks can safely
        // write into llBodyReviews and tvViewAll.
        getReviews(productID);

        return rootView;
    }

    /**
     * Filters the review query by product_id and registers both callbacks before calling
     * request(). Each outcome changes the same views, so only one of the two branches shapes the
     * body.
     */
    protected void getReviews(String productID) {
        ProductReviewModel reviewModel = new ProductReviewModel();
        reviewModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                ArrayList<SimiEntity> entities = collection.getCollection();
                // A null list is treated like an empty one and falls through to the empty-review
                // branch.
                if (entities != null && entities.size() > 0) {
                    int size = entities.size();
                    if (size > 0) {
                        ProductReviewEntity review1 = (ProductReviewEntity) entities.get(0);
                        View itemReview = createItemReview(review1);
                        llBodyReviews.addView(itemReview);
                    }
                    // At most two reviews are shown inline, whatever the result size. With five
                    // results, entities 0 and 1 become rows and the rest are reached only through
                    // "View all".
                    if (size > 1) {
                        ProductReviewEntity review2 = (ProductReviewEntity) entities.get(1);
                        View itemReview2 = createItemReview(review2);
                        // Only the second row gets layout params, a 3 dp top margin converted by
                        // Utils.toPixel, which separates it from the first row. The first row is
                        // added without params.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = Utils.toPixel(3);
                        llBodyReviews.addView(itemReview2, params);
                    }

                    // The footer is labelled and given a click handler only in this branch, so it
                    // links to the full list only when reviews exist.
                    String viewAll = SimiTranslator.getInstance().translate("View all");
                    tvViewAll.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
                    tvViewAll.setText(viewAll);
                    tvViewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAllReviews();
                        }
                    });
                } else {
                    showEmptyReview();
                }
            }
        });
        reviewModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // A failed request gets the same UI as a product with no reviews.
                showEmptyReview();
            }
        });

        // add parameter
        reviewModel.addFilterDataParameter("product_id", productID);

        // request review
        reviewModel.request();
    }

    /**
     * Replaces the review body with an invitation to review. The header rating bar is removed from
     * the layout with GONE, not just hidden. The footer click checks sign-in state at tap time,
     * not when the view was built.
     */
    protected void showEmptyReview() {
        rtbHeader.setVisibility(View.GONE);

        String writeReview = SimiTranslator.getInstance().translate("Write a review");
        tvViewAll.setText(writeReview);
        tvViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataPreferences.isSignInComplete()) {
                    HashMap<String, Object> hmData = new HashMap<>();
                    // The add-review form receives the product's review form and rate
                    // configuration plus its ID under fixed keys, and it opens as a popup, not as
                    // a full fragment replacement.
                    hmData.put("review", mProduct.getFormReviews());
                    hmData.put("rate", mProduct.getRateConfigs());
                    hmData.put("product_id", mProduct.getID());
                    ProductAddReviewFragment fragment = ProductAddReviewFragment.newInstance(new SimiData(hmData));
                    SimiManager.getInstance().replacePopupFragment(fragment);
                } else {
                    SimiNotify.getInstance().showToast(SimiTranslator.getInstance().translate("Please login first") + "!");
                }
            }
        });

        TextView tvEmpty = new TextView(mContext);
        tvEmpty.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        String textEmtpy = SimiTranslator.getInstance().translate(" Become the first people review this product.");
        tvEmpty.setText(textEmtpy);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp above and below keep the message from sitting flush against the header and footer.
        params.bottomMargin = Utils.toPixel(10);
        params.topMargin = Utils.toPixel(10);
        tvEmpty.setLayoutParams(params);
        llBodyReviews.addView(tvEmpty);
    }

    /**
     * Inflates a fresh review row for each call and colors its four text views with the theme
     * content color. Each text view is filled only when Utils.validateString accepts the value, so
     * a rejected field keeps whatever the layout defines. The star rating is always set.
     */
    protected View createItemReview(ProductReviewEntity reviewEntity) {
        View itemView = findLayout("core_adapter_product_review");
        TextView tvTitle = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_title"));
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        TextView tvContent = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_content"));
        tvContent.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        TextView tvCreatedTime = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_date"));
        tvCreatedTime.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        TextView tvCustomerName = (TextView) itemView.findViewById(Rconfig.getInstance().id("tv_customer_name"));
        tvCustomerName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        RatingBar rbRate = (RatingBar) itemView.findViewById(Rconfig.getInstance().id("rb_review"));

        String title = reviewEntity.getTitle();
        if (Utils.validateString(title)) {
            tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            tvTitle.setText(title);
        }

        String content = reviewEntity.getDetail();
        if (Utils.validateString(content)) {
            tvContent.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            tvContent.setText(content);
        }

        String createdTime = reviewEntity.getCreateAt();
        if (Utils.validateString(createdTime)) {
            tvCreatedTime.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            tvCreatedTime.setText(createdTime);
        }

        String customerName = reviewEntity.getNickname();
        if (Utils.validateString(customerName)) {
            tvCustomerName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            // A name such as "Anna" is shown as the translated "By" followed by a space and the
            // name, for example "By Anna".
            tvCustomerName.setText(SimiTranslator.getInstance().translate("By") + " " + customerName);
        }

        rbRate.setRating(reviewEntity.getRatingPoints());

        return itemView;
    }

    /**
     * Passes the whole product entity under the "review" key and replaces the current fragment,
     * unlike the add-review popup.
     */
    protected void showAllReviews() {
        HashMap<String, Object> hmDataReview = new HashMap<>();
        hmDataReview.put("review", mProduct);
        ProductReviewFragment reviewFragment = ProductReviewFragment.newInstance(new SimiData(hmDataReview));
        SimiManager.getInstance().replaceFragment(reviewFragment);
    }
}
