/*
 * Shows each product as a card with a square image, its name, a price view and an add-to-cart
 * button, and opens the product detail screen when the card is tapped. The constructor reads the
 * current activity's display once to build two shared layout-parameter objects, which
 * onCreateViewHolder then applies to every card it inflates. onBindViewHolder first hides label
 * images left from an earlier binding and dispatches a label event, then fills in the views. The
 * list id from setListID travels with every detail request, and the delegate from setDelegate is
 * handed to the controller on each direct add to cart.
 */
package com.obvofen.core.catalog.categorydetail.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.controller.ProductController;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetailAdapterList
        extends RecyclerView.Adapter<CategoryDetailAdapterList.ViewHolder> {

    protected ArrayList<ProductEntity> mProducts;
    protected SimiDelegate mDelegate;
    private RelativeLayout.LayoutParams mParam;
    protected ArrayList<String> mListID;
    private RelativeLayout.LayoutParams paramPrice;

    public CategoryDetailAdapterList(ArrayList<ProductEntity> mProducts) {
        this.mProducts = mProducts;
        calHeight();
    }
    /**
     * Runs from the constructor, so the adapter must be created while SimiManager has a current
     * activity. Pixels are divided by density to get dp; for example, a 1080 by 1920 pixel screen
     * at density 3 gives 360 by 640 dp.
     */
    private void calHeight() {
        float dpHeight = 0;// dp
        float dpWidth = 0;
        Display display = SimiManager.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = SimiManager.getInstance().getCurrentActivity().getResources().getDisplayMetrics().density;
        dpHeight = outMetrics.heightPixels / density;
        dpWidth = outMetrics.widthPixels / density;
        int heightImage = (int) (dpHeight * 2) / 3;
        int widthImage = Utils.toDp((int) (dpWidth)) - Utils.toDp(20);
        // Width and height get the same value, so the product image is always square and its size
        // follows the screen width.
        mParam = new RelativeLayout.LayoutParams(widthImage, widthImage);
        // Despite its name, this object is applied to the whole card root in onCreateViewHolder,
        // so each card wraps its content and has 10-unit margins on the left, right and top.
        paramPrice = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramPrice.leftMargin = Utils.toDp(10);
        paramPrice.rightMargin = Utils.toDp(10);
        paramPrice.topMargin = Utils.toDp(10);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate cardview_item
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int idView = Rconfig.getInstance().layout("core_adapter_category_detail_item_list");
        View view = inflater.inflate(idView, parent, false);
        // The root is inflated with attachToRoot false, and these parameters then replace whatever
        // the layout declared for it.
        view.setLayoutParams(paramPrice);
        ViewHolder vh = new ViewHolder(view);
        // The same mParam instance is passed to every holder, so all product images share one
        // size.
        vh.imgProduct.setLayoutParams(mParam);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProductEntity product = mProducts.get(position);
        // A recycled holder may still show label images from its previous product. They are hidden
        // before the event runs, so that only labels for this product are added afterwards.
        removeAllLabel(holder.rlImage, holder.imgProduct.getId());
        dispatchEventForProductLabel(holder.rlImage, product,"list");
        // Image Product: the image of the product the holder showed before is cleared first.
        holder.imgProduct.setImageDrawable(null);
        holder.imgProduct.setTag(null);
        ArrayList<ProductImageEntity> images = product.getImages();
        // Only the first image is used. With no images or an invalid URL, the image view stays
        // empty, as it was cleared above.
        if (images != null && images.size() > 0) {
            ProductImageEntity image = images.get(0);
            String urlImage = image.getUrl();
            if (Utils.validateString(urlImage)) {
                SimiDrawImage drawImage = new SimiDrawImage();
                drawImage.drawImage(holder.imgProduct, urlImage);
            }
        }

        // Name Product
        String name = product.getName();
        // With an invalid name, the text view is left unchanged.
        if (Utils.validateString(name)) {
            holder.tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            holder.tvName.setText(name);
        }

        // Price
        PriceDetailView priceView = new PriceDetailView(product);
        View view_price = priceView.createPriceView();
        // The old price view is removed only when a new one was built, so a null result leaves the
        // previous content in place.
        if (view_price != null) {
            holder.llPrice.removeAllViewsInLayout();
            holder.llPrice.addView(view_price);
        }

        // Add to cart
        String addToCartText = SimiTranslator.getInstance().translate("Add To Cart");
        // For unsalable products, the button shows "Out of stock" and its listener is removed, so
        // taps do nothing. For salable products, a product with options opens the detail screen so
        // the options can be chosen, and any other product is added to the cart directly.
        if (!product.isSalable()) {
            addToCartText = SimiTranslator.getInstance().translate("Out of stock");
            holder.btnAddToCart.setOnClickListener(null);
        } else {
            holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (product.hasOptions()){
                        String id = product.getID();
                        openProduct(id);
                    } else {
                        addProductToCart(product);
                    }
                }
            });
        }
        // The text is set after the branch so that both outcomes share one call.
        holder.btnAddToCart.setText(addToCartText);

        holder.crvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the button path, the card only opens the detail screen when the id passes
                // validation.
                String id = product.getID();
                if (Utils.validateString(id)) {
                    openProduct(id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * Only the reference is swapped. The RecyclerView shows the new list once the adapter is
     * notified.
     */
    public void setListProduct(ArrayList<ProductEntity> mProducts) {
        this.mProducts = mProducts;
    }

    /**
     * The list id is null unless setListID was called. It is sent to SimiManager together with the
     * product id.
     */
    protected void openProduct(String id) {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("id", id);
        hm.put("list_id", mListID);
        SimiManager.getInstance().openProductDetail(hm);
    }

    public void setDelegate(SimiDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    /**
     * A new controller is made for each add, using the delegate current at tap time, so
     * setDelegate must be called before items are tapped. The tracking event is sent after the
     * cart request starts, and a JSON error is only printed, without undoing the add.
     */
    protected void addProductToCart(ProductEntity productEntity) {
        ProductController productController = new ProductController();
        productController.setSimiDelegate(mDelegate);
        productController.addProductToCart(productEntity);

        JSONObject data = new JSONObject();
        try {
            data.put("Product Name", productEntity.getName());
            data.put("Add To Cart From", "Product List");
            SimiManager.getInstance().trackWithMixpanel("Add To Cart", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setListID(ArrayList<String> mListID){
        this.mListID = mListID;
    }

    /**
     * Looks up each view by its resource name through Rconfig, and paints the card root with the
     * app background color when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imgProduct;
        protected TextView tvName;
        protected LinearLayout llPrice;
        protected AppCompatButton btnAddToCart;
        protected CardView crvItem;
        protected RelativeLayout rlItem;
        protected RelativeLayout rlImage;

        public ViewHolder(View view) {
            super(view);

            view.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
            imgProduct = (ImageView) view.findViewById(Rconfig.getInstance()
                    .id("img_product"));
            tvName = (TextView) view.findViewById(Rconfig.getInstance().id(
                    "tv_name_product"));
            llPrice = (LinearLayout) view.findViewById(Rconfig.getInstance().id(
                    "ll_price"));
            btnAddToCart = (AppCompatButton) view.findViewById(Rconfig.getInstance().id(
                    "btn_add_to_cart"));
            crvItem = (CardView) view.findViewById(Rconfig.getInstance().id(
                    "crv_cate_list_item"));
            rlItem = (RelativeLayout) view.findViewById(Rconfig.getInstance().id(
                    "rl_item"));
            rlImage = (RelativeLayout) view.findViewById(Rconfig.getInstance().id(
                    "rl_image"));
        }
    }

    /**
     * Does nothing unless the product JSON has a "product_label" key. If that value is not a JSON
     * object, the exception is printed and no event is sent. Listeners receive the label
     * container, the label JSON and the method string, which is "list" for this adapter.
     */
    protected void dispatchEventForProductLabel(View view, ProductEntity product, String method) {
        if (product.getJSONObject().has("product_label")) {
            try {
                JSONObject json = product.getJSONObject().getJSONObject("product_label");
                HashMap<String, Object> hmData = new HashMap<>();
                hmData.put("view", view);
                hmData.put("json", json);
                hmData.put("method", method);
                SimiEvent.dispatchEvent("obvofen.productlabel.additem", hmData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The view must be a ViewGroup. Only direct ImageView children whose id differs from imgID are
     * set to GONE. They are hidden rather than removed, and other kinds of child views are left
     * alone.
     */
    protected void removeAllLabel(View view, int imgID) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View next = ((ViewGroup) view).getChildAt(i);
            if (next instanceof ImageView && next.getId() != imgID) {
                next.setVisibility(View.GONE);
            }
        }
    }
}
