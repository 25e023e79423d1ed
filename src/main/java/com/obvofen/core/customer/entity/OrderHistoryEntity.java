/*
 * Models one order read from a JSON object. parse() copies the top-level string fields through
 * getData, using the key names held in the private key fields. It then builds nested AddressEntity
 * objects for shipping and billing, a list of QuoteItemEntity for the items and a TotalPriceEntity
 * for the totals, each by handing it its JSON object and calling its own parse(). The JSON must be
 * set before parse() runs, and the getters and setters only read and replace the stored
 * references.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.entity.TotalPriceEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryEntity extends SimiEntity implements Serializable {
    protected String id;
    protected String status;
    protected String createdAt;
    protected String updatedAt;
    protected String customerFirstName;
    protected String customerLastName;
    /**
     * Null until parse() finds the order_items key; after that it is a new list, which may be
     * empty or partly filled if an element fails.
     */
    protected ArrayList<QuoteItemEntity> orderItems;
    protected String incrementID;
    protected String grandTotal;
    protected String paymentMethod;

    protected String couponCode;
    protected AddressEntity billingAddress;
    protected AddressEntity shippingAddress;
    protected TotalPriceEntity totalPriceEntity;
    protected String shippingMethod;

    /**
     * Each key is looked up in the order JSON, and parse() fixes which field it fills, so changing
     * a key string changes which JSON member lands in that field.
     */
    private String id_key = "entity_id";
    private String status_key = "status";
    private String created_at_key = "created_at";
    private String updated_at_key = "updated_at";
    private String customer_firstname_key = "customer_firstname";
    private String customer_lastname_key = "customer_lastname";
    private String order_items_key = "order_items";
    private String increment_id_key = "increment_id";
    private String grand_total_key = "grand_total";
    private String payment_method_key = "payment_method";
    private String shipping_method_key = "shipping_method";
    private String shipping_address_key = "shipping_address";
    private String billing_address_key = "billing_address";
    private String coupon_code_key = "coupon_code";
    private String total_price_key = "total";

    /**
     * Scalar fields are overwritten on every call, while the address, items and total fields are
     * replaced only when their key is present, so a second parse of JSON that lacks them keeps the
     * earlier objects.
     */
    public void parse() {
        // With no JSON set, parse() does nothing and every field keeps its current value, which is
        // null on a fresh instance.
        if (mJSON != null) {
            id = getData(id_key);
            status = getData(status_key);
            createdAt = getData(created_at_key);
            updatedAt = getData(updated_at_key);

            customerFirstName = getData(customer_firstname_key);
            customerLastName = getData(customer_lastname_key);
            incrementID = getData(increment_id_key);
            grandTotal = getData(grand_total_key);

            paymentMethod = getData(payment_method_key);
            shippingMethod = getData(shipping_method_key);

            couponCode = getData(coupon_code_key);

            // create address
            if (mJSON.has(shipping_address_key)) {
                try {
                    // The entity is created before the lookup, so if the member is not a JSON
                    // object, getJSONObject throws and shippingAddress stays an empty, unparsed
                    // AddressEntity rather than null.
                    shippingAddress = new AddressEntity();
                    JSONObject shippingObj = mJSON.getJSONObject(shipping_address_key);
                    if (null != shippingObj) {
                        shippingAddress.setJSONObject(shippingObj);
                        shippingAddress.parse();
                    }
                } catch (JSONException e) {
                    // The failure is only logged and then swallowed, so one malformed section does
                    // not stop billing, items or totals from being parsed.
                    e.printStackTrace();
                }
            }

            if (mJSON.has(billing_address_key)) {
                try {
                    // As with shipping, a billing member that is not an object leaves an empty
                    // AddressEntity in place.
                    billingAddress = new AddressEntity();
                    JSONObject billingObj = mJSON.getJSONObject(billing_address_key);
                    if (null != billingObj) {
                        billingAddress.setJSONObject(billingObj);
                        billingAddress.parse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (mJSON.has(order_items_key)) {
                try {
                    // The list is assigned before the array is read, so a value that is not an
                    // array yields an empty list, not null.
                    orderItems = new ArrayList<QuoteItemEntity>();
                    JSONArray itemsArr = mJSON.getJSONArray(order_items_key);
                    if (null != itemsArr) {
                        for (int i = 0; i < itemsArr.length(); i++) {
                            // If element i is not an object, the exception ends the loop but keeps
                            // the items already added. For example, with an array of three whose
                            // second entry is a string, orderItems ends with one item.
                            JSONObject itemsObj = itemsArr.getJSONObject(i);
                            QuoteItemEntity item = new QuoteItemEntity();
                            // Each item parses its own JSON object, and the list keeps the same
                            // order as the array.
                            item.setJSONObject(itemsObj);
                            item.parse();
                            orderItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (mJSON.has(total_price_key)) {
                try {
                    // Read from the key total; as with the addresses, a value that is not an
                    // object leaves an empty TotalPriceEntity.
                    totalPriceEntity = new TotalPriceEntity();
                    JSONObject total = mJSON.getJSONObject(total_price_key);
                    if (null != total) {
                        totalPriceEntity.setJSONObject(total);
                        totalPriceEntity.parse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this entity; it
     * is null if parse() never saw order_items.
     */
    public ArrayList<QuoteItemEntity> getOrderItems() {
        return orderItems;
    }

    /**
     * Stores the given reference as is; a later parse() that finds order_items replaces it with a
     * new list.
     */
    public void setOrderItems(ArrayList<QuoteItemEntity> orderItems) {
        this.orderItems = orderItems;
    }

    public String getIncrementID() {
        return incrementID;
    }

    public void setIncrementID(String incrementID) {
        this.incrementID = incrementID;
    }

    /**
     * Kept as the string from getData; nothing here converts it to a number.
     */
    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public AddressEntity getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(AddressEntity billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Null only if parse() never saw shipping_address; a malformed member still yields a non-null
     * but unparsed entity.
     */
    public AddressEntity getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(AddressEntity shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Null only if parse() never saw the total key; a malformed member still yields a non-null but
     * unparsed entity.
     */
    public TotalPriceEntity getTotalPriceEntity() {
        return totalPriceEntity;
    }

    public void setTotalPriceEntity(TotalPriceEntity totalPriceEntity) {
        this.totalPriceEntity = totalPriceEntity;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }
}
