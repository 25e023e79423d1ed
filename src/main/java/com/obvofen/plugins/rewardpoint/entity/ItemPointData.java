/*
 * Holds one reward-point summary read from JSON. parse copies each field out of the base entity's
 * data by its key, turns the two notification flags into booleans through Utils.TRUE, converts
 * three counts to ints, and gathers the policies array into a list. Until parse or a setter runs,
 * the getters give null, false or zero. The setters let callers overwrite parsed values
 * afterwards.
 */
package com.obvofen.plugins.rewardpoint.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemPointData extends SimiEntity {

    protected String pointBalance;
    protected String holdingBalance;
    protected String spentBalance;
    protected boolean isShowNotification;
    protected boolean expireNotification;
    protected int loyaltyPoint;
    protected String loyaltyBalance;
    protected String loyaltyRedeem;
    protected String loyaltyImage;
    protected String earningLabel;
    protected String earningPolicy;
    protected String spendingLabel;
    protected String spendingPolicy;
    protected int spendingPoint;
    protected String spendingDiscount;
    protected String startDiscount;
    protected int spendingMin;
    protected ArrayList<String> policies;

    /**
     * JSON keys looked up by parse, one per data field, matched by name.
     */
    private String point_balance = "point_balance";
    private String holding_balance = "holding_balance";
    private String spent_balance = "spent_balance";
    private String is_notification = "is_notification";
    private String expire_notification = "expire_notification";
    private String loyalty_point = "loyalty_point";
    private String loyalty_balance = "loyalty_balance";
    private String loyalty_redeem = "loyalty_redeem";
    private String loyalty_image = "loyalty_image";
    private String earning_label = "earning_label";
    private String earning_policy = "earning_policy";
    private String spending_label = "spending_label";
    private String spending_policy = "spending_policy";
    private String spending_point = "spending_point";
    private String spending_discount = "spending_discount";
    private String start_discount = "start_discount";
    private String spending_min = "spending_min";
    private String policies_key = "policies";

    /**
     * Fields are not all overwritten on every call: the three int fields change only when their
     * string passes Utils.validateString, and policies changes only when its key is present, so a
     * second parse on sparser data keeps those earlier values.
     */
    @Override
    public void parse() {
        pointBalance = getData(point_balance);
        holdingBalance = getData(holding_balance);
        spentBalance = getData(spent_balance);
        String isNotify = getData(is_notification);
        // Utils.TRUE decides which raw strings count as true; the same rule is used for
        // expireNotification below.
        isShowNotification = Utils.TRUE(isNotify);

        String expireNotify = getData(expire_notification);
        expireNotification = Utils.TRUE(expireNotify);

        String loyalPoint = getData(loyalty_point);
        // The string is checked before parseInt, so an absent or empty value leaves loyaltyPoint
        // unchanged (0 on a fresh object); "120" becomes 120.
        if (Utils.validateString(loyalPoint)) {
            loyaltyPoint = Integer.parseInt(loyalPoint);
        }
        loyaltyBalance = getData(loyalty_balance);
        loyaltyRedeem = getData(loyalty_redeem);
        loyaltyImage = getData(loyalty_image);

        earningLabel = getData(earning_label);
        earningPolicy = getData(earning_policy);

        spendingLabel = getData(spending_label);
        spendingPolicy = getData(spending_policy);

        // Same guard as loyaltyPoint: spendingPoint is only replaced when the string passes
        // validateString.
        String spendingSPoint = getData(spending_point);
        if (Utils.validateString(spendingSPoint)) {
            spendingPoint = Integer.parseInt(spendingSPoint);
        }
        spendingDiscount = getData(spending_discount);
        startDiscount = getData(start_discount);
        // spendingMin follows the same rule; for example "50" sets it to 50, while a missing value
        // keeps the previous number.
        String spendingSMin = getData(spending_min);
        if (Utils.validateString(spendingSMin)) {
            spendingMin = Integer.parseInt(spendingSMin);
        }

        // A new list is made each time the key exists, replacing any earlier list; without the key
        // the old list, or null, is kept.
        try {
            if (mJSON.has(policies_key)) {
                policies = new ArrayList<>();
                JSONArray policyArr = mJSON.getJSONArray(policies_key);
                for (int i = 0; i < policyArr.length(); i++) {
                    // Entries are copied as strings in array order, so an array of three policies
                    // gives a list of three in the same order.
                    policies.add(policyArr.getString(i));
                }
            }
        } catch (JSONException e) {
            // A JSONException is printed and swallowed, so parse still returns with the other
            // fields set. If the policies value is not an array, policies is left as an empty
            // list. If an entry fails partway through, the list holds only the earlier entries.
            e.printStackTrace();
        }

    }

    public String getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }

    public String getHoldingBalance() {
        return holdingBalance;
    }

    public void setHoldingBalance(String holdingBalance) {
        this.holdingBalance = holdingBalance;
    }

    public String getSpentBalance() {
        return spentBalance;
    }

    public void setSpentBalance(String spentBalance) {
        this.spentBalance = spentBalance;
    }

    public boolean isShowNotification() {
        return isShowNotification;
    }

    public void setShowNotification(boolean showNotification) {
        isShowNotification = showNotification;
    }

    public boolean isExpireNotification() {
        return expireNotification;
    }

    public void setExpireNotification(boolean expireNotification) {
        this.expireNotification = expireNotification;
    }

    public int getLoyaltyPoint() {
        return loyaltyPoint;
    }

    public void setLoyaltyPoint(int loyaltyPoint) {
        this.loyaltyPoint = loyaltyPoint;
    }

    public String getLoyaltyBalance() {
        return loyaltyBalance;
    }

    public void setLoyaltyBalance(String loyaltyBalance) {
        this.loyaltyBalance = loyaltyBalance;
    }

    public String getLoyaltyRedeem() {
        return loyaltyRedeem;
    }

    public void setLoyaltyRedeem(String loyaltyRedeem) {
        this.loyaltyRedeem = loyaltyRedeem;
    }

    public String getLoyaltyImage() {
        return loyaltyImage;
    }

    public void setLoyaltyImage(String loyaltyImage) {
        this.loyaltyImage = loyaltyImage;
    }

    public String getEarningLabel() {
        return earningLabel;
    }

    public void setEarningLabel(String earningLabel) {
        this.earningLabel = earningLabel;
    }

    public String getEarningPolicy() {
        return earningPolicy;
    }

    public void setEarningPolicy(String earningPolicy) {
        this.earningPolicy = earningPolicy;
    }

    public String getSpendingLabel() {
        return spendingLabel;
    }

    public void setSpendingLabel(String spendingLabel) {
        this.spendingLabel = spendingLabel;
    }

    public String getSpendingPolicy() {
        return spendingPolicy;
    }

    public void setSpendingPolicy(String spendingPolicy) {
        this.spendingPolicy = spendingPolicy;
    }

    public int getSpendingPoint() {
        return spendingPoint;
    }

    public void setSpendingPoint(int spendingPoint) {
        this.spendingPoint = spendingPoint;
    }

    public String getSpendingDiscount() {
        return spendingDiscount;
    }

    public void setSpendingDiscount(String spendingDiscount) {
        this.spendingDiscount = spendingDiscount;
    }

    public String getStartDiscount() {
        return startDiscount;
    }

    public void setStartDiscount(String startDiscount) {
        this.startDiscount = startDiscount;
    }

    public int getSpendingMin() {
        return spendingMin;
    }

    public void setSpendingMin(int spendingMin) {
        this.spendingMin = spendingMin;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this entity's list.
     * It is null until parse finds the key or setPolicies is called.
     */
    public ArrayList<String> getPolicies() {
        return policies;
    }

    public void setPolicies(ArrayList<String> policies) {
        this.policies = policies;
    }
}
