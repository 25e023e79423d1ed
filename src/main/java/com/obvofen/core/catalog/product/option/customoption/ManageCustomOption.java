/*
 * Builds the vertical stack of custom-option views for a product and later collects their state
 * for checkout. The constructor only stores the option entities and takes a context from
 * SimiManager; creatView must run before isSelectCompleteOption or getDataForCheckout, because
 * only creatView fills mCustomOptionsView and both of those walk that list. Each option type is
 * matched to one leader view subclass, and every leader receives the same mCallBack, so selection
 * changes from any option go through one shared callback. Required checks and checkout entities
 * are then gathered from the leader views in the order they were added.
 */
package com.obvofen.core.catalog.product.option.customoption;

import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;
import com.obvofen.core.catalog.product.option.ManageOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.DateCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.DateTimeCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.FileCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.LeaderCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.MultiCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.SingleCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.TextCustomOptionView;
import com.obvofen.core.catalog.product.option.customoption.leader.TimeCustomOptionView;

import java.util.ArrayList;

public class ManageCustomOption extends ManageOptionView implements LeaderOptionDelegate {

    /**
     * Option entities exactly as passed to the constructor; creatView reads them by index, so
     * their order becomes the on-screen order.
     */
    protected ArrayList<CustomOptionEntity> mCustomOptions;
    /**
     * Leader views created by creatView, one for each option whose type matches a branch. It stays
     * empty until creatView runs, and creatView appends without clearing, so a second call adds a
     * second set of views.
     */
    protected ArrayList<LeaderCustomOptionView> mCustomOptionsView;

    public ManageCustomOption(ArrayList<CustomOptionEntity> options) {
        mCustomOptions = options;
        mCustomOptionsView = new ArrayList<>();
        // The context is taken once, from whatever SimiManager holds as current at construction
        // time, not when creatView runs.
        mContext = SimiManager.getInstance().getCurrentContext();
    }

    @Override
    public View creatView() {
        // The outer container fills the parent's width and wraps its height; the children stack
        // top to bottom because of the vertical orientation.
        LinearLayout llCustomView = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llCustomView.setOrientation(LinearLayout.VERTICAL);
        llCustomView.setLayoutParams(params);
        for (int i = 0; i < mCustomOptions.size(); i++) {
            CustomOptionEntity optionEntity = mCustomOptions.get(i);
            // An option whose type matches none of the seven branches gets no view and no entry in
            // mCustomOptionsView, so it is skipped by both the completeness check and the checkout
            // data.
            CustomOptionEntity.TypeOption type = optionEntity.getType();
            // A fresh LayoutParams for each child, so each option carries mTopMargin as its own
            // spacing above it.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param.topMargin = mTopMargin;
            // The option type picks the leader view. The callback is set before initView, so it is
            // in place while the view is built. Each view is added to mCustomOptionsView in
            // display order, so checkout data keeps the same order.
            if (type == CustomOptionEntity.TypeOption.SINGLE) {
                SingleCustomOptionView singleCustomOptionView = new SingleCustomOptionView(optionEntity);
                singleCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(singleCustomOptionView);
                View view = singleCustomOptionView.initView();
                llCustomView.addView(view, param);
            } else if (type == CustomOptionEntity.TypeOption.MULTIPLE) {
                MultiCustomOptionView multiCustomOptionView = new MultiCustomOptionView(optionEntity);
                multiCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(multiCustomOptionView);
                View view = multiCustomOptionView.initView();
                llCustomView.addView(view, param);
            } else if (type == CustomOptionEntity.TypeOption.TEXT) {
                TextCustomOptionView textCustomOptionView = new TextCustomOptionView(optionEntity);
                textCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(textCustomOptionView);
                View view = textCustomOptionView.initView();
                llCustomView.addView(view, param);
            } else if (type == CustomOptionEntity.TypeOption.DATE) {
                DateCustomOptionView dateCustomOptionView = new DateCustomOptionView(optionEntity);
                dateCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(dateCustomOptionView);
                View view = dateCustomOptionView.initView();
                llCustomView.addView(view, param);
            } else if (type == CustomOptionEntity.TypeOption.TIME) {
                TimeCustomOptionView timeCustomOptionView = new TimeCustomOptionView(optionEntity);
                timeCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(timeCustomOptionView);
                View view = timeCustomOptionView.initView();
                llCustomView.addView(view, param);
            } else if (type == CustomOptionEntity.TypeOption.DATETIME) {
                DateTimeCustomOptionView dateTimeCustomOptionView = new DateTimeCustomOptionView(optionEntity);
                dateTimeCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(dateTimeCustomOptionView);
                View view = dateTimeCustomOptionView.initView();
                llCustomView.addView(view, param);
            } else if (type == CustomOptionEntity.TypeOption.FILE) {
                // File options use the base leader view, which adds no body or checkout logic of
                // its own, so its completeness comes from the entity's own check.
                FileCustomOptionView fileCustomOptionView = new FileCustomOptionView(optionEntity);
                fileCustomOptionView.setCallBack(mCallBack);
                mCustomOptionsView.add(fileCustomOptionView);
                View view = fileCustomOptionView.initView();
                llCustomView.addView(view, param);
            }
        }
        return llCustomView;
    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {

    }

    /**
     * True when every custom option passes its required check.
     */
    public boolean isSelectCompleteOption() {
        // Stops at the first leader that reports incomplete. With no views (no options, or
        // creatView not run yet) the loop does nothing and the result is true.
        for (int i = 0; i < mCustomOptionsView.size(); i++) {
            if (!mCustomOptionsView.get(i).isSelectedValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object getDataForCheckout() {
        // A new list is built on each call, holding one entity per leader view in display order,
        // each refreshed by that view's getDataForCheckout; callers receive it as Object and must
        // cast it.
        ArrayList<CustomOptionEntity> customOptionEntities = new ArrayList<>();
        for (int i = 0; i < mCustomOptionsView.size(); i++) {
            LeaderCustomOptionView customOptionView = mCustomOptionsView.get(i);
            CustomOptionEntity customOptionEntity = customOptionView.getDataForCheckout();
            customOptionEntities.add(customOptionEntity);
        }
        return customOptionEntities;
    }
}
