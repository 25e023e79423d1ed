/*
 * Renders one grouped-product choice as an expandable row with a name, a price table, a quantity
 * label and plus and minus buttons. createView inflates the layout and must run before any other
 * method that touches views, since findView reads from the inflated root. Each plus or minus tap
 * changes a local count, copies it into the entity, tells the optional OptionCallBack which
 * direction was pressed and always notifies the delegate. Tapping the header toggles the body's
 * visibility with a slide transition and, on newer platforms, a rotation of the arrow.
 */
package com.obvofen.core.catalog.product.option.groupoption;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.PriceEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.option.OptionCallBack;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.transitionseverywhere.Rotate;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;

public class GroupOptionView {
    protected View rootView;
    protected GroupedOptinEntity mGroupEntity;
    protected RelativeLayout rltHeader, rltBody;
    protected LinearLayout llPrice;
    protected ImageView imgExpand;
    protected GroupOptionDelegate mDelegate;
    /**
     * Expansion flag, false at start, so the first header tap takes the branch that hides the
     * body.
     */
    protected boolean isShow;
    protected TextView tvQty;
    protected Context mContext;
    /**
     * Optional. When null, taps still update the count and the delegate but no price callback
     * fires. It is read at tap time, so setting it after createView still takes effect.
     */
    protected OptionCallBack mCallBack;
    /**
     * Working count, seeded from the entity in createView and kept at 0 or above by
     * updateQtyAction.
     */
    protected int mCurrentQty;

    public GroupOptionView(GroupedOptinEntity entity, GroupOptionDelegate delegate) {
        this.mGroupEntity = entity;
        this.mDelegate = delegate;
        // The context is taken from the shared manager at construction, and createView's inflater
        // uses it later.
        this.mContext = SimiManager.getInstance().getCurrentContext();
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int idView = Rconfig.getInstance().layout("core_value_group_option_layout");
        // Inflated without a parent, so the caller must add the returned view to a container
        // itself.
        rootView = inflater.inflate(idView, null, false);
        rltBody = (RelativeLayout) findView("rlt_body");

        llPrice = (LinearLayout) findView("ll_price");

        // Config Icon Arrow
        imgExpand = (ImageView) findView("img_expand");
        rltHeader = (RelativeLayout) findView("rlt_header");
        tvQty = (TextView) findView("tv_qty");
        tvQty.setTextColor(Color.RED);

        Drawable drawable = AppConfigThemeEntity.getInstance().getIcon("ic_arrow_down");
        imgExpand.setImageDrawable(drawable);

        // show Price
        showPrice();

        // show Name
        TextView tvName = (TextView) findView("tv_name");
        String name = mGroupEntity.getName();
        tvName.setText(name);

        rltHeader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                expandAction();
            }
        });

        ImageView imgAdd = (ImageView) findView("img_add");
        imgAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateQtyAction(true);
            }
        });

        ImageView imgSub = (ImageView) findView("img_sub");
        imgSub.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateQtyAction(false);
            }
        });
        // Seeds the count from the entity, so a preselected quantity of 2 shows as "x2" at once.
        mCurrentQty = mGroupEntity.getQty();
        showQty();
        return rootView;
    }

    /**
     * The branch taken when isShow is true clears it, shows the body and turns the arrow to 180
     * degrees. The other branch sets it, hides the body with GONE and turns the arrow back to 0.
     * Each transition is begun before the property change so that the change is animated over 500
     * ms.
     */
    protected void expandAction() {
        if (isShow) {
            isShow = false;

            // The rotation and arrow turn happen only on KitKat and later, so older devices keep
            // the arrow still while the body still slides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(rltHeader, new Rotate().setDuration(500));
                imgExpand.setRotation(180);

            }
            TransitionManager.beginDelayedTransition(rltBody,
                    new Slide(Gravity.BOTTOM).setDuration(500));

            rltBody.setVisibility(View.VISIBLE);
        } else {

            isShow = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(rltHeader, new Rotate().setDuration(500));
                imgExpand.setRotation(0);

            }
            TransitionManager.beginDelayedTransition(rltBody,
                    new Slide(Gravity.BOTTOM).setDuration(500));

            rltBody.setVisibility(View.GONE);
        }
    }

    protected void showPrice() {
        PriceEntity priceEntity = mGroupEntity.getPriceEntity();
        // The group's price is wrapped in a throwaway SIMPLE product so that PriceDetailView can
        // render it like any plain product price.
        ProductEntity productEntity = new ProductEntity();
        productEntity.setTypeProduct(ProductEntity.ProductType.SIMPLE);
        productEntity.setPrice(priceEntity);
        PriceDetailView priceView = new PriceDetailView(productEntity);
        View view = priceView.createPriceView();
        // createPriceView returns null when building the table throws, and in that case the price
        // area stays empty.
        if (view != null) {
            llPrice.addView(view);
        }
    }

    /**
     * The callback gets only the direction, and only when the count really changes. The count
     * never goes below 0, and the entity and delegate see the clamped value.
     */
    protected void updateQtyAction(boolean isAdd) {
        if (mCallBack != null && (isAdd || mCurrentQty > 0)) {
            mCallBack.updateValueGrouped(mGroupEntity, isAdd);
        }
        if (isAdd) {
            mCurrentQty++;
        } else {
            mCurrentQty--;
        }
        // Example: with a count of 0, pressing minus skips the callback above, the count drops to
        // -1 and is clamped back to 0.
        if (mCurrentQty < 0) {
            mCurrentQty = 0;
        }
        showQty();
        mGroupEntity.setQty(mCurrentQty);
        // The delegate is notified on every tap, even when the clamp left the count unchanged.
        mDelegate.selectOption(mGroupEntity);
    }

    protected void showQty() {
        // A count of 3 shows "x3". At 0 the text is cleared, so unselected rows show no count.
        if (mCurrentQty > 0) {
            String content = "x" + mCurrentQty;
            tvQty.setText(content);
        } else {
            String content = "";
            tvQty.setText(content);
        }
    }

    /**
     * Resolves a layout id name at runtime through Rconfig. rootView must already be inflated by
     * createView.
     */
    protected View findView(String id) {
        int idView = Rconfig.getInstance().id(id);
        return rootView.findViewById(idView);
    }

    /**
     * A group counts as chosen once its quantity is at least 1.
     */
    public boolean isSelected() {
        if (mCurrentQty > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same entity that the taps update, so it carries the current quantity.
     */
    public GroupedOptinEntity getGroupEntityForCheckout() {
        return mGroupEntity;
    }

    public void setCallBack(OptionCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
