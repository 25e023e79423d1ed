/*
 * Drives a product detail screen: on start it builds the click listeners, reads the product id
 * from the map given to setData and requests the product. When the request succeeds, the first
 * returned entity becomes the current product, and showData builds an ordered list of components
 * whose views go to the delegate as rows. Option selections feed a shared PriceDetailView, whose
 * rendered detail is pushed back into the name component. Add to cart takes the option-adjusted
 * product and the delegate's quantity, then posts them with AddToCartModel. setDelegate must be
 * called before onStart, because onRequestData calls the delegate at once.
 */
package com.obvofen.theme.cherrytheme.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.component.SimiRowComponent;
import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.fragment.ProductAddReviewFragment;
import com.obvofen.core.catalog.product.model.AddToCartModel;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.catalog.product.option.OptionCallBack;
import com.obvofen.core.catalog.product.option.OptionComponent;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Config;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewCatalogEntity;
import com.obvofen.theme.cherrytheme.component.CherryDescriptionComponent;
import com.obvofen.theme.cherrytheme.component.CherryImageComponent;
import com.obvofen.theme.cherrytheme.component.CherryNameComponent;
import com.obvofen.theme.cherrytheme.component.CherryRelatedProductComponent;
import com.obvofen.theme.cherrytheme.component.CherryReviewsComponent;
import com.obvofen.theme.cherrytheme.component.CherryTechSpecComponent;
import com.obvofen.theme.cherrytheme.delegate.CherryDelegate;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CherryController extends SimiController {

    /**
     * Product id read from mData under "id". It stays null if absent, and is appended to the
     * product request URL and given to the related-products component.
     */
    protected String mID;
    /**
     * Null until the product request succeeds with at least one entity. It is also replaced by the
     * option-adjusted product when add to cart is rejected for missing options.
     */
    protected ProductEntity mProduct;
    /**
     * Parameters from setData; only the "id" key is read.
     */
    protected HashMap<String, Object> mData;
    protected CherryDelegate mDelegate;
    /**
     * Rebuilt on every showData call; its order is the order of the rows shown.
     */
    protected ArrayList<SimiComponent> mListComponents;
    /**
     * Assigned only when a loaded product has options, otherwise it keeps its earlier value.
     */
    protected OptionComponent mOptionComponent;
    protected CherryNameComponent mNameComponent;
    /**
     * Created near the end of showData; the option callbacks read it, and they fire on user
     * selection after showData has finished.
     */
    protected PriceDetailView mPriceView;

    protected View.OnClickListener mAddToCartListener;
    protected View.OnClickListener mShareListener;
    protected View.OnClickListener mAddReviewListener;

    @Override
    public void onStart() {
        // Listeners are built first so the getters return them once started. parseParam runs
        // before onRequestData because the request URL uses mID.
        this.initListener();
        this.parseParam();
        this.onRequestData();
    }

    protected void initListener() {
        mAddToCartListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyboard();
                onAddToCartActon();
            }
        };

        mShareListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Relative product path; the share URL is the configured base URL followed by this
                // path. If the path is empty or invalid, no chooser opens and nothing is tracked.
                String path = mProduct.getData("url_path");
                if (Utils.validateString(path)) {

                    String productUrl = Config.getInstance().getBaseUrl() + path;
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, productUrl);
                    SimiManager.getInstance()
                            .getCurrentActivity()
                            .startActivity(
                                    Intent.createChooser(sharingIntent,
                                            SimiTranslator.getInstance().translate("Share via")));

                    SimiManager.getInstance().trackWithMixpanel("Share Product", "Product Name", mProduct.getName());
                }
            }
        };

        mAddReviewListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the customer is not signed in and guest reviews are not allowed, the
                // review form never opens and a login prompt is shown instead.
                if (DataPreferences.isSignInComplete() || StoreViewCatalogEntity.getInstance().isReviewAllowGuest()) {
                    // These three keys are the data handed to ProductAddReviewFragment through
                    // SimiData.
                    HashMap<String, Object> hmData = new HashMap<>();
                    hmData.put("review", mProduct.getFormReviews());
                    hmData.put("rate", mProduct.getRateConfigs());
                    hmData.put("product_id", mProduct.getID());

                    ProductAddReviewFragment fragment = ProductAddReviewFragment.newInstance(new SimiData(hmData));
                    SimiManager.getInstance().replacePopupFragment(fragment);
                } else {
                    // The translated text gets "!" appended.
                    SimiNotify.getInstance().showToast(
                            SimiTranslator.getInstance().translate("Please login first") + "!");
                }
            }
        };
    }

    protected void onAddToCartActon() {

        // Starts from the loaded product, but prefers the option component's product, which
        // carries the current selections.
        ProductEntity product = mProduct;

        if (mOptionComponent != null) {
            product = mOptionComponent.getProductForUpdatePrice();
        }

        // A product with options that is not ready for cart is rejected with a toast. The adjusted
        // product is kept in mProduct, so a later showData rebuilds from it.
        if (product.hasOption() && !product.isCanAddToCart()) {
            mProduct = product;

            String warmingMessage = SimiTranslator.getInstance().translate(
                    "Please select required options");

            SimiNotify.getInstance().showToast(warmingMessage);
        } else {

            String quantity = mDelegate.getQuantityForCheckout();

            // Falls back to 1 when the quantity text cannot be parsed. For example, "3" gives 3,
            // while "abc", an empty string or null make parseInt throw and leave 1. "0" or "-2"
            // pass through unchanged.
            int quantityForCheckout = 1;

            try {
                quantityForCheckout = Integer.parseInt(quantity);
            } catch (Exception e) {
            }

            product.setQuantityForCheckout(quantityForCheckout);

            // The cart request is asynchronous, so the tracking below runs right away whatever the
            // request's outcome.
            addProductToCart(product);

            JSONObject json = new JSONObject();

            try {
                // Tracks the name of mProduct rather than the option-adjusted product passed to
                // the cart.
                json.put("Product Name", mProduct.getName());
                json.put("Add To Cart From", "Product Detail");

                SimiManager.getInstance().trackWithMixpanel("Add To Cart", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void addProductToCart(ProductEntity productEntity) {
        // The loading dialog is dismissed in both the success and the fail callbacks.
        mDelegate.showDialogLoading();
        final AddToCartModel model = new AddToCartModel();
        model.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                // A success callback can still carry a model error. In that case only the error
                // message is shown, if non-empty, and the cart count is not updated.
                SimiError error = model.getError();

                if (error != null) {
                    String message = error.getMessage();

                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                } else {

                    String message = SimiTranslator.getInstance().translate("Added to cart");
                    // A non-empty server message replaces the translated default text.
                    String serverMessage = model.getMessage();

                    if (Utils.validateString(serverMessage)) {
                        message = serverMessage;
                    }
                    SimiNotify.getInstance().showToast(message);

                    String cartTotal = model.getCartTotal();
                    // The cart total string from the response is handed to the manager to update
                    // the cart quantity.
                    SimiManager.getInstance().onUpdateCartQty(cartTotal);
                }

            }
        });
        model.setFailListener(new ModelFailCallBack() {

            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissDialogLoading();

                if (error != null) {
                    String message = error.getMessage();

                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
            }
        });
        // The request body is set only when the product supplies checkout data.
        JSONObject json = productEntity.getDataForCheckout();

        if (json != null) {
            model.setJSONBOdy(json);
        }
        model.request();

    }

    protected void parseParam() {
        // A null map or a missing key leaves mID unchanged. A non-String value under "id" throws
        // ClassCastException at the cast.
        if (this.mData != null) {
            if (this.mData.containsKey("id")) {
                this.mID = (String) this.mData.get("id");
            }
        }
    }

    protected void onRequestData() {
        // The fail path calls showErrorRequest and not dismissLoading.
        this.mDelegate.showLoading();
        // mModel is inherited from SimiController, and the callbacks below read its error state.
        this.mModel = new ProductModel();
        this.mModel.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                SimiError error = mModel.getError();

                // An error toast does not stop processing; a returned collection is still applied
                // below.
                if (error != null) {
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }

                if (collection != null) {
                    ArrayList<SimiEntity> entities = collection.getCollection();
                    // The delegate receives the whole collection even when it is empty, but only
                    // the first entity becomes the product.
                    mDelegate.updateView(collection);
                    if (entities != null && entities.size() > 0) {
                        mProduct = (ProductEntity) entities.get(0);
                        showData();
                    }
                }
            }
        });
        this.mModel.setFailListener(new ModelFailCallBack() {

            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.showErrorRequest(error);
                if (error != null) {
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
            }
        });
        // The id becomes part of the request URL; null when no id was passed.
        this.mModel.addDataExtendURL(this.mID);
        this.mModel.request();
    }

    protected void showData() {
        if (this.mProduct != null) {
            // A fresh list each call keeps rows from doubling when onResume calls showData again.
            this.mListComponents = new ArrayList<SimiComponent>();

            // The image component is added first, so it is the first row.
            this.showImage();

            this.mNameComponent = new CherryNameComponent(this.mProduct);
            this.mNameComponent.setIDComponent("cherry_name");
            this.mListComponents.add(this.mNameComponent);

            if (this.mProduct.hasOption()) {
                this.mOptionComponent = new OptionComponent(this.mProduct);
                this.mOptionComponent.setCallBack(new OptionCallBack() {

                    @Override
                    public void updateValueConfig(ValueAttributeConfigOptionEntity value,
                                                  boolean isSelected) {
                        // Each callback follows the same steps: apply the changed value to the
                        // price view, rebuild its rows, then replace the price in the name
                        // component. A null detail view leaves the previous price shown.
                        mPriceView.updateValueConfig(value, isSelected);
                        mPriceView.createListRow();
                        View view = mPriceView.getFullPriceDetail();
                        if (view != null) {
                            mNameComponent.updatePriceView(view);
                        }
                    }

                    @Override
                    public void updateValueBundle(SelectionValueBundleOptionEntity value,
                                                  boolean isSelected) {
                        mPriceView.updateValueBundle(value, isSelected);
                        mPriceView.createListRow();
                        View view = mPriceView.getFullPriceDetail();
                        if (view != null) {
                            mNameComponent.updatePriceView(view);
                        }
                    }

                    @Override
                    public void updateValueCustomOption(ValueCustomOptionEntity value,
                                                        boolean isSelected) {

                        // Custom options on configurable products use a separate price update from
                        // other product types.
                        if (mProduct.getTypeProduct() == ProductEntity.ProductType.CONFIGURABLE) {
                            mPriceView.updateValueCUstomOptionForConfig(value, isSelected);
                        } else {
                            mPriceView.updateValueCustomOption(value, isSelected);
                        }

                        mPriceView.createListRow();
                        View view = mPriceView.getFullPriceDetail();
                        if (view != null) {
                            mNameComponent.updatePriceView(view);
                        }
                    }

                    @Override
                    public void updateValueGrouped(GroupedOptinEntity value, boolean isSelected) {
                        mPriceView.updateValueGrouped(value, isSelected);
                        mPriceView.createListRow();
                        View view = mPriceView.getFullPriceDetail();
                        if (view != null) {
                            mNameComponent.updatePriceView(view);
                        }
                    }
                });
            }

            // The option row is added only when createOptionView returns a view, which needs an
            // option component that produced its own view.
            SimiRowComponent optionComponnent = new SimiRowComponent();
            optionComponnent.setIDComponent("cherry_options");
            View optionView = this.createOptionView();
            if (optionView != null) {
                optionComponnent.setRootView(optionView);
                // Stores the option component as the row's value.
                optionComponnent.setValue(this.mOptionComponent);
                this.mListComponents.add(optionComponnent);
            }

            String shortDescription = this.mProduct.getShortDescription();
            String description = this.mProduct.getDescription();
            CherryDescriptionComponent descriptionComponent = new CherryDescriptionComponent(shortDescription, description);
            descriptionComponent.setIDComponent("description_cherry");
            this.mListComponents.add(descriptionComponent);

            CherryTechSpecComponent techSpecComponent = new CherryTechSpecComponent(this.mProduct);
            techSpecComponent.setIDComponent("tech_spec_cherry");
            this.mListComponents.add(techSpecComponent);

            CherryReviewsComponent reviewsComponent = new CherryReviewsComponent(this.mProduct);
            this.mListComponents.add(reviewsComponent);

            CherryRelatedProductComponent relatedProductComponent = new CherryRelatedProductComponent(this.mID);
            this.mListComponents.add(relatedProductComponent);

            // update for reward
            HashMap<String, Object> hmData = new HashMap<>();
            // The map holds this same list object, so components that event handlers add during
            // dispatch are included when views are built below.
            hmData.put("list_component", this.mListComponents);
            hmData.put("json_data", this.mProduct.getJSONObject());
            SimiEvent.dispatchEvent("obvofen.cherrytheme.addreward", hmData);

            ArrayList<View> views = new ArrayList<View>();

            // Views are created in list order, after the event, so the rows follow the final list.
            for (int i = 0; i < this.mListComponents.size(); i++) {
                SimiComponent component = this.mListComponents.get(i);
                View view = component.createView();
                views.add(view);
            }

            // Built after the component views. The initial price detail replaces the name
            // component's price only when one is produced.
            mPriceView = new PriceDetailView(this.mProduct);
            mPriceView.createListRow();
            View priceView = mPriceView.getFullPriceDetail();
            if (priceView != null) {
                mNameComponent.updatePriceView(priceView);
            }

            this.mDelegate.updateRows(views);

            // Products that are not salable have the bottom area hidden.
            if (!this.mProduct.isSalable()) {
                this.mDelegate.hiddenBottom();
            }

            // Grouped products have the quantity input hidden.
            if (this.mProduct.getTypeProduct() == ProductEntity.ProductType.GROUPED) {
                this.mDelegate.hiddenQuantity();
            }

        }
    }

    protected void showImage() {
        // The product's image list is passed to the image component as it is.
        ArrayList<ProductImageEntity> images = this.mProduct.getImages();
        CherryImageComponent imageComponent = new CherryImageComponent(images);
        imageComponent.setIDComponent("cherry_image");
        this.mListComponents.add(imageComponent);
    }

    protected View createOptionView() {
        if (this.mOptionComponent == null) {
            return null;
        }

        Context context = SimiManager.getInstance().getCurrentContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int idOptionView = Rconfig.getInstance().layout("theme_cherry_component_options");
        // Inflated with no parent, so the row component owns the returned view.
        View optionParentView = inflater.inflate(idOptionView, null);

        TextView tvOptions = (TextView) optionParentView.findViewById(Rconfig.getInstance().id(
                "tv_options"));
        tvOptions.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        String options = SimiTranslator.getInstance().translate("Options");
        tvOptions.setText(options);

        ImageView imgExtend = (ImageView) optionParentView.findViewById(Rconfig.getInstance().id(
                "img_extend_options"));
        Drawable icExtend = AppConfigThemeEntity.getInstance().getIcon("ic_arrow_down");
        imgExtend.setImageDrawable(icExtend);

        final LinearLayout llBodyOptions = (LinearLayout) optionParentView
                .findViewById(Rconfig.getInstance().id("ll_body_options"));

        // If the option component yields no view, the whole option row is dropped by returning
        // null.
        View optionView = this.mOptionComponent.createOptionView();
        if (optionView == null) {
            return null;
        }
        llBodyOptions.addView(optionView);

        // The option body starts collapsed; tapping the header toggles it.
        llBodyOptions.setVisibility(View.GONE);

        RelativeLayout rltHeader = (RelativeLayout) optionParentView.findViewById(Rconfig
                .getInstance().id("rlt_header_options"));
        rltHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; VISIBLE
                // becomes GONE.
                if (llBodyOptions.getVisibility() != View.VISIBLE) {
                    llBodyOptions.setVisibility(View.VISIBLE);
                } else {
                    llBodyOptions.setVisibility(View.GONE);
                }
            }
        });

        return optionParentView;
    }

    @Override
    public void onResume() {
        // Rebuilds every row from the current mProduct. Nothing happens before the product has
        // loaded, because showData checks for null.
        this.showData();
    }

    /**
     * Must be called before onStart for the id to be read by parseParam.
     */
    public void setData(HashMap<String, Object> data) {
        this.mData = data;
    }

    /**
     * Required before onStart; every loading, row and quantity call goes through this delegate.
     */
    public void setDelegate(CherryDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Null until onStart has run initListener; the same holds for the other two getters.
     */
    public View.OnClickListener getAddToCartListener() {
        return mAddToCartListener;
    }

    public View.OnClickListener getShareListener() {
        return mShareListener;
    }

    public View.OnClickListener getAddReviewListener() {
        return mAddReviewListener;
    }
}
