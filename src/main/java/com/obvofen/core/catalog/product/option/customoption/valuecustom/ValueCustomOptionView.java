package com.obvofen.core.catalog.product.option.customoption.valuecustom;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;
import com.obvofen.core.catalog.product.option.ValueOptionView;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewCatalogEntity;

import java.util.Calendar;
import java.util.Locale;

/**
 * One value of a custom option. A tap toggles it; a change tells the price through the callback
 * and the header through the leader. unSelectValue tells the callback only, as the leader asked.
 */
public class ValueCustomOptionView extends ValueOptionView {

    protected ValueCustomOptionEntity mValue;
    /**
     * Base icon name. The selected look uses the same name followed by "_selected".
     */
    protected String mIcon = "ic_option_single";

    public ValueCustomOptionView(ValueCustomOptionEntity value, Context context, LeaderOptionDelegate delegate) {
        mValue = value;
        mContext = context;
        mDelegate = delegate;
    }

    @Override
    protected String getTitle() {
        return mValue.getTitle();
    }

    @Override
    protected String getPrice() {
        float price = mValue.getPrice();
        // A zero price gives null, so no price is shown, unless the store is set to show zero
        // prices. Any other price, such as 5.0, is passed as "5.0" to the store's price formatter
        // and wrapped in a font tag with the theme's price colour.
        return price == 0 && !StoreViewCatalogEntity.getInstance().isShowZeroPrice() ? null
                : "<font color='" + AppConfigThemeEntity.getInstance().getPriceColor() + "'>"
                + StoreViewBaseEntity.getInstance().getPrice(price + "") + "</font>";
    }

    @Override
    protected void restoreState() {
        // Reads the checked state back from the entity, so a re-created view matches the earlier
        // choice without reporting the change again.
        isChecked = mValue.isSelected();
        showIcon(isChecked);
    }

    @Override
    protected void selectValueAction() {
        selectValue(!isChecked);
    }

    /**
     * Updates the local flag, the entity, the price callback and the icon, and finally tells the
     * leader the value's id and its new state.
     */
    protected void selectValue(boolean isSelect) {
        isChecked = isSelect;
        mValue.setSelected(isSelect);
        updateView(isSelect);
        mDelegate.updateValueSelected(mValue.getId(), isSelect);
    }

    @Override
    public void unSelectValue() {
        // Does everything selectValue does except tell the leader, because the leader is the
        // caller and a report back would start another round of updates.
        isChecked = false;
        mValue.setSelected(false);
        updateView(false);
    }

    @Override
    protected void updateView(boolean isSelect) {
        // The price callback is optional; without it only the icon changes.
        if (mCallBack != null) {
            mCallBack.updateValueCustomOption(mValue, isSelect);
        }
        showIcon(isSelect);
    }

    protected void showIcon(boolean isSelect) {
        imgIcon.setImageDrawable(AppConfigThemeEntity.getInstance().getIcon(isSelect ? mIcon + "_selected" : mIcon));
    }

    /**
     * Keeps the text as the value (null or blank clears it) and reports when the value turns
     * chosen or cleared.
     */
    protected void choose(String text) {
        // Blank text counts as no choice, so "  " both clears the stored value and unselects.
        // selectValue runs only on a change: with isChecked false, "ab" selects, a later "abc"
        // only stores the text, and "" unselects.
        boolean isSelect = text != null && text.trim().length() > 0;
        mValue.setValue(isSelect ? text : null);
        if (isSelect != isChecked) {
            selectValue(isSelect);
        }
    }

    /**
     * Chooses a picked date or time (null clears it); the row shows it, or the title when cleared.
     */
    protected void show(String text) {
        choose(text);
        // A cleared value shows its title again in place of the picked text.
        tvTitle.setText(text != null ? text : mValue.getTitle());
    }

    /**
     * A tap on a chosen date or time clears it; otherwise the picker asks for it.
     */
    protected void pickOrClear(boolean date, boolean time) {
        // The checked state decides: a chosen value is cleared without opening any dialog.
        if (isChecked) {
            show(null);
        } else if (date) {
            pickDate(time);
        } else {
            // A time-only value starts with no date prefix, so the result is just HH:mm.
            pickTime("");
        }
    }

    protected void pickDate(final boolean withTime) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month counts from 0, hence the +1, so month index 0 is written as
                // 01. Locale.US keeps the digits Western whatever the device language is.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                if (withTime) {
                    // The trailing space separates the date from the time that pickTime appends.
                    pickTime(date + " ");
                } else {
                    show(date);
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    protected void pickTime(final String date) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // For example, hour 9 and minute 5 become "09:05", after any date prefix.
                show(date + String.format(Locale.US, "%02d:%02d", hour, minute));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    @Override
    public ValueCustomOptionEntity getDataForCheckout() {
        return mValue;
    }

    @Override
    public boolean isSelectedValue() {
        return mValue.isSelected();
    }
}
