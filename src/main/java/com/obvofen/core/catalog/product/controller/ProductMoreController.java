/*
 * Supplies the share and add-review click handlers for one product. The owner sets a delegate and
 * a product first. onStart then builds both listeners and asks the delegate to redraw, so the view
 * can fetch them through the two getters; before onStart the getters return null. The listeners
 * read mProduct only when clicked, so whatever product is set at click time is the one used.
 * onResume just asks for another redraw.
 */
package com.obvofen.core.catalog.product.controller;

import android.content.Intent;
import android.view.View;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.fragment.ProductAddReviewFragment;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Config;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.splash.entity.StoreViewCatalogEntity;

import java.util.HashMap;

public class ProductMoreController extends SimiController {

    /**
     * View side; must be set before onStart, which calls updateView on it.
     */
    protected SimiDelegate mDelegate;
    protected ProductEntity mProduct;

    protected View.OnClickListener mClickerShare;
    protected View.OnClickListener mAddReview;

    @Override
    public void onStart() {
        // Shares the product address as plain text; nothing happens when url_path fails
        // validateString.
        mClickerShare = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String path = mProduct.getData("url_path");
                if (Utils.validateString(path)) {
                    // The path is appended to the configured base URL as is, with no separator
                    // added between them.
                    String productUrl = Config.getInstance().getBaseUrl() + path;
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, productUrl);
                    SimiManager.getInstance().getCurrentActivity().startActivity(Intent.createChooser(sharingIntent,
                            SimiTranslator.getInstance().translate("Share via")));
                    // Tracked right after the chooser is started, so it counts opened share sheets
                    // rather than completed shares.
                    SimiManager.getInstance().trackWithMixpanel("Share Product",
                            "Product Name", mProduct.getName());
                }
            }
        };

        mAddReview = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-in customer, or a guest where the store allows guest reviews, gets the
                // form; anyone else is asked to log in.
                if (DataPreferences.isSignInComplete() || StoreViewCatalogEntity.getInstance().isReviewAllowGuest()) {
                    // The review fragment receives the review form, the rating configuration and
                    // the product id under these three keys, wrapped in one SimiData.
                    HashMap<String, Object> hmData = new HashMap<String, Object>();
                    hmData.put("review", mProduct.getFormReviews());
                    hmData.put("rate", mProduct.getRateConfigs());
                    hmData.put("product_id", mProduct.getID());
                    ProductAddReviewFragment fragment = ProductAddReviewFragment.newInstance(new SimiData(hmData));
                    SimiManager.getInstance().replacePopupFragment(fragment);
                } else {
                    SimiNotify.getInstance().showToast(
                            SimiTranslator.getInstance().translate("Please login first") + "!");
                }
            }
        };

        // Lets the view pick up the listeners that were just created.
        mDelegate.updateView(null);
    }

    @Override
    public void onResume() {
        mDelegate.updateView(null);
    }

    public void setDelegate(SimiDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    public void setProduct(ProductEntity mProduct) {
        this.mProduct = mProduct;
    }

    public View.OnClickListener getClickerShare() {
        return mClickerShare;
    }

    public View.OnClickListener getClickerAddReview() {
        return mAddReview;
    }

}
