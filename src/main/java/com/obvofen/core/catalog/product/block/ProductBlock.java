package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.adapter.ProductParentAdapter;
import com.obvofen.core.catalog.product.delegate.ProductParentDelegate;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.style.CirclePageIndicator;
import com.obvofen.core.style.VerticalViewPager2;

import java.util.ArrayList;

/**
 * Product detail screen block: name, price holder, Options and Add to cart buttons, and a vertical
 * page indicator for the image pager. Top and bottom bars can be toggled together.
 */
public class ProductBlock extends SimiBlock implements ProductParentDelegate {

    protected AppCompatButton btnAddtoCart, btnOptions;
    protected RelativeLayout rlt_top;
    protected LinearLayout ll_bottom;
    protected TextView tvName, tvMore;
    protected LinearLayout llPrice;
    protected ImageView imgExtendPrice;
    protected ViewPager vpgProducts;

    protected CirclePageIndicator mIndicator;

    public ProductBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        btnAddtoCart = (AppCompatButton) findView("btn_add_to_cart");
        initAddToCartButton();

        btnOptions = (AppCompatButton) findView("btn_option");
        initOptionsButton();

        this.tvMore = (TextView) findView("tv_more");
        initMoreView();
        rlt_top = (RelativeLayout) findView("rlt_top");
        // INVISIBLE keeps the bar's space in the layout while it stays hidden. drawView shows it
        // once a product arrives.
        rlt_top.setVisibility(View.INVISIBLE);
        ll_bottom = (LinearLayout) findView("ll_bottom");

        vpgProducts = (ViewPager) findView("vpg_product");

        llPrice = (LinearLayout) findView("ll_price");
        this.tvName = (TextView) findView("tv_name");
        imgExtendPrice = (ImageView) findView("img_extend_price");

        mIndicator = (CirclePageIndicator) findView("indicator");
        mIndicator.setFillColor(AppConfigThemeEntity.getInstance().getKeyColor());
        mIndicator.setOrientation(LinearLayout.VERTICAL);
    }

    protected void initOptionsButton() {
        btnOptions.setSupportBackgroundTintList(AppConfigThemeEntity.getInstance().getButtonBackground());
        String msgOption = SimiTranslator.getInstance().translate("Options");
        btnOptions.setText(msgOption);
        btnOptions.setTextColor(AppConfigThemeEntity.getInstance()
                .getButtonTextColor());
        // Hidden until checkShowOptionsAction sets it to VISIBLE or GONE for the loaded product.
        btnOptions.setVisibility(View.INVISIBLE);

        Drawable imgOption = mContext.getResources().getDrawable(Rconfig.getInstance().drawable("ic_option"));
        imgOption.setColorFilter(AppConfigThemeEntity.getInstance()
                .getButtonTextColor(), PorterDuff.Mode.SRC_ATOP);
        // setCompoundDrawables uses the drawable's current bounds, so bounds must be set first or
        // the icon has no size. Tablet icons are 40x40 px, phone icons 80x80 px.
        if (DataLocal.isTablet) {
            imgOption.setBounds(0, 0, 40, 40);
        } else {
            imgOption.setBounds(0, 0, 80, 80);
        }
        btnOptions.setCompoundDrawables(imgOption, null, null, null);

    }

    protected void initAddToCartButton() {
        btnAddtoCart.setSupportBackgroundTintList(AppConfigThemeEntity
                .getInstance().getButtonBackground());
        String msgAddToCart = SimiTranslator.getInstance().translate("Add to cart");
        btnAddtoCart.setText(msgAddToCart);
        btnAddtoCart.setTextColor(AppConfigThemeEntity.getInstance()
                .getButtonTextColor());
        btnAddtoCart.setVisibility(View.INVISIBLE);
    }

    protected void initMoreView() {
        String msgMore = SimiTranslator.getInstance().translate("More");
        tvMore.setText(msgMore);
    }

    @Override
    public void drawView(SimiCollection simiCollection) {
        // Only the first entity is shown. With a null or empty list nothing changes, so the top
        // bar stays invisible.
        ArrayList<SimiEntity> entities = simiCollection.getCollection();
        if (entities != null && entities.size() > 0) {
            ProductEntity productEntity = (ProductEntity) entities.get(0);
            rlt_top.setVisibility(View.VISIBLE);
            showDataAction(productEntity);
        }
    }

    protected void showDataAction(ProductEntity productEntity) {
        String name = productEntity.getName();
        tvName.setText(name);
        SimiManager.getInstance().trackWithMixpanel("Product Detail", "Product Name", name);

        this.checkShowOptionsAction(productEntity);
        this.checkAddToCartAction(productEntity);
    }

    protected void checkShowOptionsAction(ProductEntity productEntity) {
        // Options are offered when the product has either regular options or group options.
        if ((productEntity.hasOptions() || (productEntity
                .hasGroupOption()))) {
            btnOptions.setVisibility(View.VISIBLE);
        } else {
            btnOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches set text, tint, text color, clickability and icon, so a redraw fully replaces
     * the previous product's button state.
     */
    protected void checkAddToCartAction(ProductEntity productEntity) {
        btnAddtoCart.setVisibility(View.VISIBLE);
        boolean isSalable = productEntity.isSalable();
        if (!isSalable) {
            String msgOutOfStock = SimiTranslator.getInstance().translate("Out of stock");
            btnAddtoCart.setText(msgOutOfStock);
            // View.setOnClickListener makes a view clickable again, so a listener attached after
            // this call undoes setClickable(false).
            btnAddtoCart.setClickable(false);
            btnAddtoCart.setSupportBackgroundTintList(AppConfigThemeEntity.getInstance()
                    .getButtonBackground(Color.GRAY));
            btnAddtoCart.setTextColor(Color.parseColor("#ffffff"));
            btnAddtoCart.setCompoundDrawables(null, null, null, null);
        } else {
            btnAddtoCart.setSupportBackgroundTintList(AppConfigThemeEntity.getInstance()
                    .getButtonBackground());
            btnAddtoCart.setTextColor(AppConfigThemeEntity.getInstance().getButtonTextColor());
            String msgAddToCart = SimiTranslator.getInstance().translate("Add to cart");
            btnAddtoCart.setText(msgAddToCart);
            btnAddtoCart.setClickable(true);

            Drawable imgCart = mContext.getResources().getDrawable(Rconfig.getInstance().drawable("ic_cart"));
            imgCart.setColorFilter(AppConfigThemeEntity.getInstance().getButtonTextColor(), PorterDuff.Mode.SRC_ATOP);
            if (DataLocal.isTablet) {
                imgCart.setBounds(0, 0, 40, 40);
            } else {
                imgCart.setBounds(0, 0, 80, 80);
            }
            btnAddtoCart.setCompoundDrawables(imgCart, null, null, null);
        }
    }

    @Override
    public void updateStateTopBottom(boolean visible) {
        // GONE collapses both bars, so the rest of the screen takes their space while they are
        // hidden.
        if (visible) {
            this.rlt_top.setVisibility(View.VISIBLE);
            this.ll_bottom.setVisibility(View.VISIBLE);
        } else {
            this.rlt_top.setVisibility(View.GONE);
            this.ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAdapter(ProductParentAdapter adapter, int parentIndex) {
        // Keeps up to 3 pages on each side of the current one alive, so nearby products are not
        // rebuilt on every swipe.
        vpgProducts.setOffscreenPageLimit(3);
        vpgProducts.setAdapter(adapter);
        // ViewPager clamps the index to the adapter range. An out-of-range parentIndex therefore
        // lands on the first or last page.
        vpgProducts.setCurrentItem(parentIndex);
    }

    @Override
    public void updateViewPagerForIndicator(VerticalViewPager2 vpg) {

        // An indicator cannot bind to a pager without an adapter, so it keeps its previous pager
        // until one with content arrives.
        if (vpg == null || vpg.getAdapter() == null) {
            return;
        }

        mIndicator.setViewPager(vpg);
        int currentItem = vpg.getCurrentItem();
        // Syncs the indicator with the page already selected, rather than page 0.
        mIndicator.setCurrentItem(currentItem);
    }

    @Override
    public void updatePrice(View v) {
        if (v != null) {

            llPrice.setVisibility(View.VISIBLE);
            // The old price view is cleared first, so the holder only ever contains the latest
            // view.
            llPrice.removeAllViewsInLayout();
            llPrice.addView(v);

        } else {
            // Null means no price. INVISIBLE hides it but keeps its space, so the layout does not
            // shift.
            llPrice.removeAllViewsInLayout();
            llPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showExtendPrice(boolean visible) {
        if (visible) {
            imgExtendPrice.setVisibility(View.VISIBLE);
        } else {
            imgExtendPrice.setVisibility(View.GONE);
        }
    }


    @Override
    public void setListenerBack(View.OnKeyListener listenerBack) {
        // Key events, including back, only reach a view that is focusable in touch mode and
        // currently holds focus.
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.setOnKeyListener(listenerBack);
    }

    public void setAddToCartListener(View.OnClickListener addtoCart) {
        btnAddtoCart.setOnClickListener(addtoCart);
    }

    public void setOptionListener(View.OnClickListener optionListener) {
        btnOptions.setOnClickListener(optionListener);
    }

    public void setMoreListener(View.OnClickListener moreListener) {
        this.tvMore.setOnClickListener(moreListener);
    }

    public void setExtendPriceListener(View.OnClickListener extendPriceListener) {
        this.imgExtendPrice.setOnClickListener(extendPriceListener);
    }
}
