package com.obvofen.core.checkout.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.checkout.component.ItemTotalPriceComponent;
import com.obvofen.core.checkout.component.OptionCheckoutComponent;
import com.obvofen.core.checkout.component.PriceCheckoutComponent;
import com.obvofen.core.checkout.entity.ItemTotalPriceEntity;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.model.CartModel;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The cart: each item with its name, quantity, options and row price, then the totals lines.
 * The items are kept in DataLocal.listCarts.
 */
public class CartFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Rconfig.getInstance().layout("core_cart"), container, false);
        rootView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        final LinearLayout llItems = (LinearLayout) rootView.findViewById(Rconfig.getInstance().id("ll_cart_items"));
        final LinearLayout llTotal = (LinearLayout) rootView.findViewById(Rconfig.getInstance().id("ll_cart_total"));

        // A new model and request are made each time the view is created, so every new view loads
        // the cart afresh.
        final CartModel model = new CartModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // The shared list is cleared before it is refilled, so it matches the latest
                // answer and does not collect duplicates from earlier loads.
                DataLocal.listCarts.clear();
                for (SimiEntity entity : collection.getCollection()) {
                    DataLocal.listCarts.add((QuoteItemEntity) entity);
                    llItems.addView(createItemView(inflater, llItems, (QuoteItemEntity) entity));
                }
                // The totals come from the same answer, because CartModel fills them in parseData
                // together with the items.
                for (ItemTotalPriceEntity line : model.getTotalPrice().getListItems()) {
                    llTotal.addView(new ItemTotalPriceComponent(line).createView());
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
        return rootView;
    }

    /**
     * Builds one item row: its name, "Qty: " followed by the quantity (for example "Qty: 2", with
     * the label translated), then the option view and the price view inside the detail container,
     * in that order.
     */
    protected View createItemView(LayoutInflater inflater, ViewGroup parent, QuoteItemEntity item) {
        View view = inflater.inflate(Rconfig.getInstance().layout("core_cart_item"), parent, false);
        TextView tvName = (TextView) view.findViewById(Rconfig.getInstance().id("tv_name"));
        tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvName.setText(item.getName());
        TextView tvQty = (TextView) view.findViewById(Rconfig.getInstance().id("tv_qty"));
        tvQty.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvQty.setText(SimiTranslator.getInstance().translate("Qty") + ": " + item.getQty());
        LinearLayout llDetail = (LinearLayout) view.findViewById(Rconfig.getInstance().id("ll_cart_item_detail"));
        llDetail.addView(new OptionCheckoutComponent(item).createOptionView());
        llDetail.addView(new PriceCheckoutComponent(item).createPriceView());
        return view;
    }
}
