/*
 * Reads sales settings into a lazily created shared instance: a reorder flag and six integer
 * values from the sales_totals_sort_* keys. Each integer is read with getData and skipped when
 * Utils.validateString rejects it. Otherwise it is converted with parseInt and stored through its
 * setter.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class StoreViewSaleEntity extends SimiEntity {
    private boolean isAllowReorder;
    /**
     * Each value is 0 until its key arrives with a string that Utils.validateString accepts. A
     * missing or rejected key leaves the earlier value in the shared instance.
     */
    private int mSubtotal, mDiscount, mShipping, mWeee, mGrandTotal, mTax;
    private String sales_reorder_allow = "sales_reorder_allow";
    private String sales_totals_sort_subtotal = "sales_totals_sort_subtotal";
    private String sales_totals_sort_discount = "sales_totals_sort_discount";
    private String sales_totals_sort_shipping = "sales_totals_sort_shipping";
    private String sales_totals_sort_weee = "sales_totals_sort_weee";
    private String sales_totals_sort_tax = "sales_totals_sort_tax";
    private String sales_totals_sort_grand_total = "sales_totals_sort_grand_total";
    private static StoreViewSaleEntity instance;

    /**
     * Created on first use and reused, so StoreViewEntity's parse and any reader share this one
     * object.
     */
    public static StoreViewSaleEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewSaleEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        if (hasKey(sales_reorder_allow)) {
            String reorder_allow = getData(sales_reorder_allow);
            // Assigned the Utils.TRUE result directly, so a non-true value turns reordering off
            // even if an earlier parse turned it on. Without the key, the flag keeps its value.
            this.setAllowReorder(Utils.TRUE(reorder_allow));
        }

        if (hasKey(sales_totals_sort_subtotal)) {
            String subTotal = getData(sales_totals_sort_subtotal);
            if (Utils.validateString(subTotal)) {
                // parseInt is inherited from the base entity. The validateString check before it
                // keeps any string that check rejects away from the conversion.
                int iSubToal = parseInt(subTotal);
                this.setSubtotal(iSubToal);
            }
        }

        if (hasKey(sales_totals_sort_discount)) {
            String discount = getData(sales_totals_sort_discount);
            if (Utils.validateString(discount)) {
                int iDiscount = parseInt(discount);
                this.setDiscount(iDiscount);
            }
        }

        if (hasKey(sales_totals_sort_shipping)) {
            String shipping = getData(sales_totals_sort_shipping);
            if (Utils.validateString(shipping)) {
                int iShipping = parseInt(shipping);
                this.setShipping(iShipping);
            }
        }

        if (hasKey(sales_totals_sort_weee)) {
            String weee = getData(sales_totals_sort_weee);
            if (Utils.validateString(weee)) {
                int iWeee = parseInt(weee);
                this.setWeee(iWeee);
            }
        }

        if (hasKey(sales_totals_sort_tax)) {
            String tax = getData(sales_totals_sort_tax);
            if (Utils.validateString(tax)) {
                int iTax = parseInt(tax);
                this.setTax(iTax);
            }
        }

        // Grand total is parsed last, but the order in this method has no effect, because each key
        // writes only its own field.
        if (hasKey(sales_totals_sort_grand_total)) {
            String grandTotal = getData(sales_totals_sort_grand_total);
            if (Utils.validateString(grandTotal)) {
                int iGrandTotal = parseInt(grandTotal);
                this.setGrandTotal(iGrandTotal);
            }
        }
    }

    public boolean isAllowReorder() {
        return isAllowReorder;
    }

    public void setAllowReorder(boolean allowReorder) {
        isAllowReorder = allowReorder;
    }

    public int getSubtotal() {
        return mSubtotal;
    }

    public void setSubtotal(int subtotal) {
        this.mSubtotal = subtotal;
    }

    public int getDiscount() {
        return mDiscount;
    }

    public void setDiscount(int discount) {
        this.mDiscount = discount;
    }

    public int getShipping() {
        return mShipping;
    }

    public void setShipping(int shipping) {
        this.mShipping = shipping;
    }

    public int getWeee() {
        return mWeee;
    }

    public void setWeee(int weee) {
        this.mWeee = weee;
    }

    public int getGrandTotal() {
        return mGrandTotal;
    }

    public void setGrandTotal(int grandTotal) {
        this.mGrandTotal = grandTotal;
    }


    public int getTax() {
        return mTax;
    }

    public void setTax(int mTax) {
        this.mTax = mTax;
    }
}
