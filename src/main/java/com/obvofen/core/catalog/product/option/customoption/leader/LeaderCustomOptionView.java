/*
 * Base for custom-option leader views: it keeps the option entity and its value list and provides
 * the price bookkeeping that subclasses call when a value is selected or cleared. updateWithValue
 * keeps a running total of selected prices and pushes it to the header, while
 * getPriceOfValueOption picks the tax-inclusive price when one is present. Subclasses with their
 * own value views override checkout and completeness; the defaults here return the entity
 * unchanged and defer to its own check.
 */
package com.obvofen.core.catalog.product.option.customoption.leader;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionView;

import java.util.ArrayList;

import org.json.JSONObject;

public class LeaderCustomOptionView extends LeaderOptionView {

    protected CustomOptionEntity mCustomOptionEntity;
    /**
     * Taken once from the entity at construction; subclasses build their value views from this
     * list.
     */
    protected ArrayList<ValueCustomOptionEntity> mValues;
    /**
     * Running sum of the prices of selected values; updateWithValue keeps it at zero or above.
     */
    protected float mTotalPrice;

    public LeaderCustomOptionView(CustomOptionEntity option) {
        super(option);
        this.mCustomOptionEntity = option;
        this.mValues = this.mCustomOptionEntity.getValues();
        mContext = SimiManager.getInstance().getCurrentContext();
    }

    /**
     * Linear search by id that returns null when nothing matches; idValue must be non-null, since
     * equals is called on it.
     */
    protected ValueCustomOptionEntity getValueOptionWithId(String idValue) {
        ValueCustomOptionEntity valueEntit;
        for (int i = 0; i < mValues.size(); i++) {
            valueEntit = mValues.get(i);
            String id = valueEntit.getId();
            if (idValue.equals(id)) {
                return valueEntit;
            }
        }
        return null;
    }

    /**
     * Example: selecting values priced 3 and 2 gives 5 in the header, clearing the 3 shows 2, and
     * clearing the 2 brings the total to 0, so -1.0f is passed instead of 0.
     */
    protected void updateWithValue(ValueCustomOptionEntity valueOption, boolean isSelect) {
        float price = getPriceOfValueOption(valueOption);
        if (isSelect) {
            mTotalPrice += price;
        } else {
            mTotalPrice -= price;
        }
        // Clamp, so subtracting a price that was never added cannot leave a negative total.
        if (mTotalPrice < 0.0f) {
            mTotalPrice = 0.0f;
        }
        // Only a clear that lands on exactly zero sends -1.0f; a select that leaves the total at 0
        // still sends 0.
        if (!isSelect && mTotalPrice == 0.0f) {
            updatePriceHeader(-1.0f);
        } else {
            updatePriceHeader(mTotalPrice);
        }
    }


    protected float getPriceOfValueOption(ValueCustomOptionEntity valueOption) {
        // Example: a base price of 10 with a tax-inclusive price of "12.5" returns 12.5f. If the
        // JSON has no price key or the string does not parse, the exception is swallowed and the
        // base price is kept.
        float price = valueOption.getPrice();
        // Use the price from the tax-inclusive data when it is present
        try {
            JSONObject jsIncl = valueOption.getPriceInclTax();
            if (jsIncl != null) {
                String inclPrice = jsIncl.getString("price");
                price = Float.parseFloat(inclPrice);
            }
        }catch (Exception e){}
        return price;
    }

    @Override
    public CustomOptionEntity getDataForCheckout() {
        return mCustomOptionEntity;
    }

    /**
     * Views without their own check (date, time, file) ask the option whether it is complete.
     */
    @Override
    public boolean isSelectedValue() {
        return getDataForCheckout().isSelectCompleteCustomOption();
    }

}
