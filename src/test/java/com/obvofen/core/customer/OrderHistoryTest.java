/*
 * Checks that OrderHistoryEntity turns one order JSON into typed parts: the item list, separate
 * shipping and billing addresses, and a totals entity. parse() takes no argument, so it reads the
 * object given to setJSONObject just before. The order, the payment method and each part are then
 * read back through their getters.
 */
package com.obvofen.core.customer;

import static org.junit.Assert.assertEquals;

import com.obvofen.AppTestSupport;
import com.obvofen.core.customer.entity.OrderHistoryEntity;

import org.json.JSONObject;
import org.junit.Test;

public class OrderHistoryTest extends AppTestSupport {

    @Test
    public void orderParseReadsItemsAddressesAndTotals() throws Exception {
        OrderHistoryEntity order = new OrderHistoryEntity();
        // The billing address carries only three fields while shipping has five, and the
        // assertions read back only fields that are present. Single-quoted keys are accepted by
        // org.json.
        order.setJSONObject(new JSONObject("{'entity_id':'7','increment_id':'100000007','status':'pending',"
                + "'grand_total':'65.5','payment_method':'payuindian','order_items':["
                + "{'item_id':'1','name':'Tee','qty':2,'row_total':40},{'item_id':'2','name':'Cap','qty':1,'row_total':15}],"
                + "'shipping_address':{'firstname':'Ann','lastname':'Lee','street':'1 Main St','city':'Pune','country_id':'IN'},"
                + "'billing_address':{'firstname':'Bob','city':'Delhi','postcode':'110001'},"
                + "'total':{'subtotal_excl_tax':55,'tax':5.5,'grand_total_incl_tax':65.5,"
                + "'custom_fields':[{'title':'Shipping','value':'5'}]}}"));
        order.parse();
        assertEquals("100000007", order.getIncrementID());
        assertEquals("payuindian", order.getPaymentMethod());
        assertEquals(2, order.getOrderItems().size());
        // Items keep their JSON order, so index 1 is Cap, and an item's fields are read by key
        // through getData.
        assertEquals("Cap", order.getOrderItems().get(1).getData("name"));
        assertEquals("Ann Lee, 1 Main St, Pune, IN", order.getShippingAddress().getFirstName() + " "
                + order.getShippingAddress().getLastName() + ", " + order.getShippingAddress().getStreet() + ", "
                + order.getShippingAddress().getCity() + ", " + order.getShippingAddress().getCountryId());
        assertEquals("Bob Delhi 110001", order.getBillingAddress().getFirstName() + " "
                + order.getBillingAddress().getCity() + " " + order.getBillingAddress().getPostcode());
        // The expected string shows the totals print as given, 55 rather than 55.00.
        assertEquals("55 5.5 65.5", order.getTotalPriceEntity().getSubtotalExclTax() + " "
                + order.getTotalPriceEntity().getTax() + " " + order.getTotalPriceEntity().getGrandTotalInclTax());
        // custom_fields stays a JSON array, so length() counts its single entry.
        assertEquals(1, order.getTotalPriceEntity().getCustomFields().length());
    }
}
