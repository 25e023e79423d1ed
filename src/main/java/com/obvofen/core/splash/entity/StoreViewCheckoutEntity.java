/*
 * Reads checkout options into a lazily created shared instance. Two top-level values are tested
 * with Utils.TRUE. When a "checkout_terms_and_conditions" object is present, it turns on the terms
 * flag and is parsed into a Condition that getCondition() returns.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.checkout.entity.Condition;
import com.obvofen.core.common.Utils;

import org.json.JSONObject;

public class StoreViewCheckoutEntity extends SimiEntity {
    private String enable_guest_checkout = "enable_guest_checkout";
    private String is_reload_payment_method = "is_reload_payment_method";
    private String checkout_terms_and_conditions = "checkout_terms_and_conditions";
    private String enable_agreements = "enable_agreements";
    /**
     * Visible to subclasses and the package. Each starts false and parse() only ever sets it to
     * true, so a later parse cannot turn an option off.
     */
    protected boolean isShowTermCondition, isEnableGuestCheckout, isEnableAgreements;
    private static StoreViewCheckoutEntity instance;
    /**
     * Null until a terms object is parsed or setCondition is called. parse() sets it in the same
     * step that turns the show flag on.
     */
    protected Condition mCondition;

    public static StoreViewCheckoutEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewCheckoutEntity();
        }
        return instance;
    }

    @Override
    public void parse() {
        if (hasKey(enable_guest_checkout)) {
            String enable = getData(enable_guest_checkout);
            if (Utils.TRUE(enable)) {
                this.setEnableGuestCheckout(true);
            }
        }

        if (hasKey(enable_agreements)) {
            String is_enable = getData(enable_agreements);
            if (Utils.TRUE(is_enable)) {
                setEnableAgreements(true);
            }
        }

        if (hasKey(checkout_terms_and_conditions)) {
            JSONObject jsTerms = getJSONObjectWithKey(mJSON, checkout_terms_and_conditions);
            // A fresh Condition replaces any earlier one on each parse that finds a non-null terms
            // object.
            if (jsTerms != null) {
                this.setShowTermCondition(true);
                mCondition = new Condition();
                mCondition.parse(jsTerms);
            }
        }
    }

    public boolean isEnableAgreements() {
        return isEnableAgreements;
    }

    public void setEnableAgreements(boolean enableAgreements) {
        isEnableAgreements = enableAgreements;
    }

    public boolean isEnableGuestCheckout() {
        return isEnableGuestCheckout;
    }

    public void setEnableGuestCheckout(boolean enableGuestCheckout) {
        isEnableGuestCheckout = enableGuestCheckout;
    }

    public boolean isShowTermCondition() {
        return isShowTermCondition;
    }

    public void setShowTermCondition(boolean showTermCondition) {
        isShowTermCondition = showTermCondition;
    }

    public Condition getCondition() {
        return mCondition;
    }

    public void setCondition(Condition mCondition) {
        this.mCondition = mCondition;
    }
}
