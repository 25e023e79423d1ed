/*
 * Covers the PayU Indian and reward point plugins. The first test dispatches the place-order event
 * with a payment URL and checks that the container switches to PayUIndianFragment, whose WebView
 * loads that URL. The others parse ItemPointData from the server's full reward data and from a
 * sparse object. They also send spend requests through ModelRewardSeerbar: once accepted, then
 * once refused.
 */
package com.obvofen.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.home.fragment.HomeFragment;
import com.obvofen.plugins.rewardpoint.entity.ItemPointData;
import com.obvofen.plugins.rewardpoint.model.ModelRewardSeerbar;
import com.obvofen.plugins.simipayuindian.PayUIndianFragment;
import com.obvofen.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;

public class PluginsTest extends AppTestSupport {

    @Test
    public void placeOrderEventShowsThePayUPage() throws Exception {
        final MainActivity activity = launch();
        waitFor("the home screen", () -> screen(activity) instanceof HomeFragment);
        HashMap<String, Object> order = new HashMap<>();
        String url = StoreServer.BASE_URL + "/payu/?order_id=100000012&amount=58.5&firstname=Ann";
        order.put("url", url);
        // The plugin is reached only through this event name, and the 'url' entry goes unchanged
        // to the WebView, as the final assertion checks.
        SimiEvent.dispatchEvent("obvofen.placeorder.webviewSIMIPAYUINDIA", order);
        waitFor("the PayU screen", () -> screen(activity) instanceof PayUIndianFragment);
        assertEquals(url, shadowOf((WebView) screen(activity).getView()).getLastLoadedUrl());
    }

    /**
     * Whatever fragment fills the container is the screen now shown.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void rewardParseReadsFlagsIntsAndPolicies() throws Exception {
        ItemPointData full = new ItemPointData();
        full.parse(server.data().getJSONObject("reward"));
        assertTrue(full.isShowNotification());
        assertFalse(full.isExpireNotification());
        // The counts come back as ints: loyalty 1000, spending 10, minimum 50.
        assertEquals(Arrays.asList(1000, 10, 50), Arrays.asList(full.getLoyaltyPoint(), full.getSpendingPoint(), full.getSpendingMin()));
        assertEquals("Each 10 points give a $1.00 discount.", full.getSpendingPolicy());
        assertEquals(Arrays.asList("Points are added when the order is complete.", "Points expire after one year."), full.getPolicies());
        ItemPointData partial = new ItemPointData();
        // The string 'true' reads as true and an empty spending_point gives 0. Missing labels and
        // policies are left null.
        partial.parse(new JSONObject("{'point_balance':'20','is_notification':'true','spending_point':''}"));
        assertEquals("20", partial.getPointBalance());
        assertTrue(partial.isShowNotification());
        assertEquals(0, partial.getSpendingPoint());
        assertNull(partial.getEarningLabel());
        assertNull(partial.getPolicies());
    }

    @Test
    public void spendSendsThePointsAndGetsTheOrderReview() throws Exception {
        launch();
        final ItemPointData reward = new ItemPointData();
        ModelRewardSeerbar model = new ModelRewardSeerbar();
        model.setJSONBOdy(new JSONObject("{'ruleid':'rate','usepoint':120}"));
        // The listener parses the first entity's rewards object, so the point balance becomes
        // non-null only after a successful answer, and the wait below relies on that.
        model.setSuccessListener(collection -> reward.parse(collection.getCollection().get(0).getJSONObject().optJSONObject("rewards")));
        model.request();
        waitFor("the order review", () -> reward.getPointBalance() != null);
        // 880 = 1000 - 120: the loyalty points in the reward data, less the points spent.
        assertEquals("880", reward.getPointBalance());

        final SimiError[] error = new SimiError[1];
        // 20 is below the 50-point minimum, so this spend is refused. The same model is reused
        // with a new body and a fail listener.
        model.setJSONBOdy(new JSONObject("{'ruleid':'rate','usepoint':20}"));
        model.setFailListener(e -> error[0] = e);
        model.request();
        waitFor("the refusal", () -> error[0] != null);
        assertEquals("Spend 50 points at least.", error[0].getMessage());
        // Both attempts reach the server, so the refusal comes from the server's answer, not from
        // a check in the app.
        assertEquals(2, server.requestCount("simirewardpoints/spend"));
    }
}
