/*
 * Drives the product screen through a ProductParentDelegate. onStart binds back handling and a
 * ProductParentAdapter over the id list; the adapter calls loadProduct for each page it builds and
 * showProduct for the page that becomes current, and loaded products are cached by id in
 * mProducts. showProduct copies the current product into the bars and builds its PriceDetailView;
 * the option dialog and its OptionComponent belong to that product and are dropped when another
 * page becomes current. setDelegate and setData must run before onStart, which reads both. Adding
 * to the cart goes through AddToCartModel, with the delegate's loading dialog shown meanwhile.
 */
package com.obvofen.core.catalog.product.controller;

import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.adapter.ProductParentAdapter;
import com.obvofen.core.catalog.product.block.ProductChildBlock;
import com.obvofen.core.catalog.product.delegate.ProductParentDelegate;
import com.obvofen.core.catalog.product.fragment.ProductMoreFragment;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.style.VerticalViewPager2;
import java.util.ArrayList;
import java.util.HashMap;
import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.OptionCallBack;
import com.obvofen.core.catalog.product.option.OptionComponent;
import com.obvofen.core.catalog.product.model.AddToCartModel;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import org.json.JSONObject;

/**
 * The product screen: a pager over the products of the list it was opened from, the current
 * product's name, price and buttons in the bars, and adding a product to the cart.
 */
public class ProductController extends SimiController {

    /**
     * Used for the loading dialog while adding to the cart; setDelegate sets it to the same object
     * as mParentDelegate, while setSimiDelegate sets only this one.
     */
    protected SimiDelegate mDelegate;

    public void setSimiDelegate(SimiDelegate delegate) {
        mDelegate = delegate;
    }

    public void addProductToCart(ProductEntity productEntity) {
        // The dialog is shown before the request and dismissed in both callbacks, so either
        // outcome closes it.
        mDelegate.showDialogLoading();
        final AddToCartModel model = new AddToCartModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                String message = model.getMessage();
                // The server's message is preferred; a blank one falls back to the translated text
                // Added to cart.
                SimiNotify.getInstance().showToast(Utils.validateString(message) ? message
                        : SimiTranslator.getInstance().translate("Added to cart"));
                // The cart count is updated from the total that the answer carries.
                SimiManager.getInstance().onUpdateCartQty(model.getCartTotal());
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissDialogLoading();
                // An error without a usable message closes the dialog and shows nothing.
                if (error != null && Utils.validateString(error.getMessage())) {
                    SimiNotify.getInstance().showToast(error.getMessage());
                }
            }
        });
        // With no checkout data, the request is sent without a JSON body.
        JSONObject json = productEntity.getDataForCheckout();
        if (json != null) {
            model.setJSONBOdy(json);
        }
        model.request();
    }

    protected ProductParentDelegate mParentDelegate;
    /**
     * The product shown in the bars, the one that add to cart and the option dialog act on; null
     * until a loaded page becomes current.
     */
    protected ProductEntity mProduct;
    protected String mID;
    protected ArrayList<String> mListID;
    /**
     * Loaded products by id, filled by loadProduct.
     */
    protected HashMap<String, ProductEntity> mProducts = new HashMap<>();
    protected String mCurrentID;
    protected ProductChildBlock mCurrentBlock;
    protected PriceDetailView mPriceView;
    protected boolean isShowFullPrice;
    protected boolean isShowTopBottom = true;
    /**
     * Made on the first tap on options for mProduct and dropped by showProduct for the next
     * product; while it is non-null, showProduct knows it must re-parse the product.
     */
    protected OptionComponent mOptionComponent;
    protected AlertDialog mOptionDialog;

    public void setDelegate(ProductParentDelegate delegate) {
        mParentDelegate = delegate;
        mDelegate = delegate;
    }

    /**
     * The product ("id") and the ids of the list it was opened from ("list_id"), if any.
     */
    public void setData(HashMap<String, Object> data) {
        mID = (String) data.get("id");
        mListID = (ArrayList<String>) data.get("list_id");
        // A missing list, or one without the product, becomes a one-item list, so indexOf in
        // onStart never returns -1; for example, id 42 with list [7, 9] opens a pager holding only
        // 42.
        if (mListID == null || !mListID.contains(mID)) {
            mListID = new ArrayList<>();
            mListID.add(mID);
        }
    }

    @Override
    public void onStart() {
        mParentDelegate.setListenerBack(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back acts, so the screen goes back once per press; other keys
                // stay unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    SimiManager.getInstance().backPreviousFragment();
                    return true;
                }
                return false;
            }
        });
        // The pager starts at the position of the opened product in the list.
        mParentDelegate.updateAdapter(new ProductParentAdapter(mListID, this), mListID.indexOf(mID));
    }

    /**
     * Requests the product of a page and shows its images there, and in the bars when the page
     * is the current one.
     */
    public void loadProduct(final String id, final ProductChildBlock block) {
        final ProductModel model = new ProductModel();
        model.addDataExtendURL(id);
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Only the first entity of the answer is cached, while the block draws the whole
                // collection.
                mProducts.put(id, (ProductEntity) collection.getCollection().get(0));
                block.updateView(collection);
                // A page that became current before its product arrived is shown now; a page that
                // is not current only fills its block.
                if (id.equals(mCurrentID)) {
                    showProduct(id, block);
                }
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                SimiNotify.getInstance().showToast(error.getMessage());
            }
        });
        model.request();
    }

    /**
     * Shows the product of the current page in the bars: name, buttons, price, image indicator.
     */
    public void showProduct(String id, ProductChildBlock block) {
        // Options chosen for the product shown before are dropped with the price they changed.
        if (mOptionComponent != null) {
            mProduct.parse();
            mOptionComponent = null;
            mOptionDialog = null;
        }
        mCurrentID = id;
        mCurrentBlock = block;
        ProductEntity product = mProducts.get(id);
        // Nothing is drawn until loadProduct caches the product; mCurrentID and mCurrentBlock are
        // already set, so the load's callback calls this again.
        if (product == null) {
            return;
        }
        mProduct = product;
        SimiCollection collection = new SimiCollection();
        collection.addEntity(product);
        mParentDelegate.updateView(collection);
        mPriceView = new PriceDetailView(product);
        mPriceView.createListRow();
        isShowFullPrice = false;
        mParentDelegate.updatePrice(mPriceView.getPriceDetail());
        // The extend-price control shows only when the detail has more than 3 rows: 4 rows show
        // it, 3 do not.
        mParentDelegate.showExtendPrice(mPriceView.getNumberRow() > 3);
        block.updateViewPagerForIndicator();
    }

    public void updateViewPagerForIndicator(VerticalViewPager2 viewPager) {
        mParentDelegate.updateViewPagerForIndicator(viewPager);
    }

    public void toggleTopBottom() {
        // The bars' state is kept here, starting as shown, and each tap on an image flips it.
        isShowTopBottom = !isShowTopBottom;
        mParentDelegate.updateStateTopBottom(isShowTopBottom);
    }

    public View.OnClickListener getExtendPriceListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the short and the full detail of the same
                // PriceDetailView, which option choices may have repriced.
                isShowFullPrice = !isShowFullPrice;
                mParentDelegate.updatePrice(isShowFullPrice ? mPriceView.getFullPriceDetail() : mPriceView.getPriceDetail());
            }
        };
    }

    public View.OnClickListener getAddToCartListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProduct == null) {
                    return;
                }
                // Once the options dialog has been used, the product carrying the chosen options
                // is checked and sent; otherwise the plain product is.
                ProductEntity product = mOptionComponent != null ? mOptionComponent.getProductForUpdatePrice() : mProduct;
                // A product with options is blocked until isCanAddToCart holds; one without
                // options goes to the cart directly.
                if (product.hasOption() && !product.isCanAddToCart()) {
                    SimiNotify.getInstance().showToast(SimiTranslator.getInstance().translate("Please select required options"));
                } else {
                    addProductToCart(product);
                }
            }
        };
    }

    /**
     * Shows the product's options in a dialog, built on the first tap; each choice reprices the
     * screen's price.
     */
    public View.OnClickListener getOptionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProduct == null) {
                    return;
                }
                // The dialog is kept and shown again on later taps, so choices survive closing it
                // until another product becomes current.
                if (mOptionDialog == null) {
                    mOptionComponent = new OptionComponent(mProduct);
                    mOptionComponent.setCallBack(new OptionCallBack() {
                        @Override
                        public void updateValueBundle(SelectionValueBundleOptionEntity entity, boolean checked) {
                            mPriceView.updateValueBundle(entity, checked);
                            showOptionPrice();
                        }

                        @Override
                        public void updateValueConfig(ValueAttributeConfigOptionEntity entity, boolean checked) {
                            mPriceView.updateValueConfig(entity, checked);
                            showOptionPrice();
                        }

                        @Override
                        public void updateValueCustomOption(ValueCustomOptionEntity entity, boolean checked) {
                            // Custom options of a configurable product go through the price view's
                            // configurable variant.
                            if (mProduct.getTypeProduct() == ProductEntity.ProductType.CONFIGURABLE) {
                                mPriceView.updateValueCUstomOptionForConfig(entity, checked);
                            } else {
                                mPriceView.updateValueCustomOption(entity, checked);
                            }
                            showOptionPrice();
                        }

                        @Override
                        public void updateValueGrouped(GroupedOptinEntity entity, boolean checked) {
                            mPriceView.updateValueGrouped(entity, checked);
                            showOptionPrice();
                        }
                    });
                    // This replaces the PriceDetailView that showProduct made; the callbacks above
                    // update this new one.
                    mPriceView = new PriceDetailView(mProduct);
                    ScrollView scroll = new ScrollView(v.getContext());
                    scroll.addView(mOptionComponent.createOptionView());
                    mOptionDialog = new AlertDialog.Builder(v.getContext()).setView(scroll)
                            .setPositiveButton(SimiTranslator.getInstance().translate("OK"), null).create();
                }
                mOptionDialog.show();
            }
        };
    }

    protected void showOptionPrice() {
        // Rebuilds the price rows after each change and switches the bars to the full detail when
        // the view gives one; a null detail leaves the bars unchanged.
        mPriceView.createListRow();
        View view = mPriceView.getFullPriceDetail();
        if (view != null) {
            isShowFullPrice = true;
            mParentDelegate.updatePrice(view);
        }
    }

    public View.OnClickListener getMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded product the tap does nothing; otherwise the More page gets the
                // product under the key product.
                if (mProduct != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("product", mProduct);
                    SimiManager.getInstance().replaceFragment(ProductMoreFragment.newInstance(new SimiData(data)));
                }
            }
        };
    }
}
