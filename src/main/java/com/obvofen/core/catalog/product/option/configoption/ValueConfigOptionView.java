/*
 * Shows one selectable row for a configurable attribute value and keeps the entity's checked flag
 * in step with isChecked. A tap toggles the flag in selectValueAction, tells the owning leader
 * through mDelegate and then redraws the icon. The leader may call unSelectValue and activeValue
 * back on the row. The active flag only controls a highlight background and is separate from
 * selection.
 */
package com.obvofen.core.catalog.product.option.configoption;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;
import com.obvofen.core.catalog.product.option.ValueOptionView;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewCatalogEntity;

public class ValueConfigOptionView extends ValueOptionView {


    protected ValueAttributeConfigOptionEntity mValueOptionEntity;
    /**
     * Highlight state, changed only through activeValue.
     */
    protected boolean isActived;

    public ValueConfigOptionView(ValueAttributeConfigOptionEntity value, LeaderOptionDelegate delegate) {
        mValueOptionEntity = value;
        mDelegate = delegate;
        mContext = SimiManager.getInstance().getCurrentContext();
    }

    @Override
    protected String getTitle() {
        return mValueOptionEntity.getLabel();
    }

    @Override
    protected void restoreState() {
        Drawable drawable;
        // Only the checked case writes isChecked; the unchecked case changes just the icon.
        if (mValueOptionEntity.isChecked()) {
            isChecked = true;
            drawable = AppConfigThemeEntity.getInstance()
                    .getIcon("ic_option_single_selected");
        } else {
            drawable = AppConfigThemeEntity.getInstance()
                    .getIcon("ic_option_single");
        }
        imgIcon.setImageDrawable(drawable);
    }

    public void activeValue(boolean isActive) {
        isActived = isActive;
        if (isActive) {
            rltOption.setBackgroundResource(Rconfig.getInstance().drawable("bg_option_config_active"));
        } else {
            rltOption.setBackgroundResource(Rconfig.getInstance().drawable("bottom_line_border"));
        }
    }

    @Override
    public void unSelectValue() {
        isChecked = false;
        // The delegate is not notified here, so a leader can call this while handling another
        // row's tap without triggering a new report.
        mValueOptionEntity.setChecked(false);
        updateView(false);
    }

    @Override
    protected void selectValueAction() {
        if (isChecked) {
            isChecked = false;
        } else {
            isChecked = true;
        }
        // Both flags are set before the delegate call, because the leader's handling, including
        // dependency updates, runs inside that call.
        mValueOptionEntity.setChecked(isChecked);
        Log.e("ValueConfigOptionView ", " +++++ selecValueAction " + mValueOptionEntity.getLabel() + " : " + mValueOptionEntity.isChecked());
        mDelegate.updateValueSelected(mValueOptionEntity.getId(), isChecked);
        // The redraw comes after the leader has cleared the other rows.
        updateView(isChecked);
    }

    public boolean isActivedValue() {
        return isActived;
    }

    @Override
    public ValueAttributeConfigOptionEntity getDataForCheckout() {
        return mValueOptionEntity;
    }

    @Override
    protected void updateView(boolean is_selected) {
        if (mCallBack != null) {
            // On Magento 2 stores the per-value update is skipped; ManageConfigOption's
            // combination report still calls updateValueConfig.
            if (!StoreViewBaseEntity.getInstance().isMagento2()) {
                mCallBack.updateValueConfig(mValueOptionEntity, is_selected);

            }
        }
        String icon;
        if (is_selected) {
            icon = "ic_option_single_selected";
        } else {
            icon = "ic_option_single";
        }
        // This resets the background to the plain border and drops any highlight, but isActived
        // keeps its value.
        rltOption.setBackgroundResource(Rconfig.getInstance().drawable("bottom_line_border"));
        Drawable drawable = AppConfigThemeEntity.getInstance()
                .getIcon(icon);
        imgIcon.setImageDrawable(drawable);

    }

    @Override
    protected String getPrice() {
        float f_price = mValueOptionEntity.getPrice();
        String priceColor = AppConfigThemeEntity.getInstance().getPriceColor();
        // A zero price returns null unless the store shows zero prices. Otherwise the formatted
        // price is wrapped in a font colour tag; for example, 5 is passed on as "5.0" to getPrice.
        return f_price == 0 && !StoreViewCatalogEntity.getInstance().isShowZeroPrice() ? null
                : "<font color='" + priceColor + "'>"
                + StoreViewBaseEntity.getInstance().getPrice(f_price + "")
                + "</font>";
    }
}
