/*
 * Checks app start-up against StoreServer: both configs applied and home opened, and a server
 * error or inactive app shown in tv_message. It also covers SimiEntity reading values as text,
 * StoreViewBaseEntity's price format, and a store config without stores.
 */
package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.home.fragment.HomeFragment;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewEntity;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends AppTestSupport {

    @Test
    public void startAppliesBothConfigsAndOpensHome() throws Exception {
        final MainActivity activity = launch();
        waitFor("the home screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof HomeFragment);
        // 1234.5 formatted with the server's store settings: symbol before, comma grouping, two
        // decimals, giving "$1,234.50".
        assertEquals("$1,234.50", StoreViewBaseEntity.getInstance().getPrice("1234.5"));
        // The theme is a JSON string inside app_config, so it is parsed a second time.
        JSONObject theme = new JSONObject(server.data().getJSONObject("app_config").getString("theme"));
        assertEquals(Color.parseColor(theme.getString("key_color")), AppConfigThemeEntity.getInstance().getKeyColor());
    }

    private void assertMessage(String message) throws Exception {
        // Each call launches its own activity, so one test can use it only once.
        final TextView tvMessage = launch().findViewById(R.id.tv_message);
        waitFor("the message", () -> tvMessage.getVisibility() == View.VISIBLE);
        assertEquals(message, tvMessage.getText().toString());
    }

    @Test
    public void serverErrorIsShown() throws Exception {
        // The next storeviews request fails, and its message must appear word for word.
        server.failNext("storeviews", "The store is closed");
        assertMessage("The store is closed");
    }

    @Test
    public void inactiveAppIsShown() throws Exception {
        // The flag is sent as the string "0", not a number.
        server.data().getJSONObject("app_config").put("is_active", "0");
        assertMessage("This app is not active at the moment.");
    }

    @Test
    public void entityReadsValuesAsText() throws Exception {
        SimiEntity entity = new SimiEntity();
        // Before any parse there is no data; both reads give null instead of throwing.
        assertNull(entity.getData("a"));
        assertNull(entity.getJSONArrayWithKey(null, "a"));
        entity.parse(new JSONObject("{\"o\":{\"k\":1},\"a\":[1,2],\"n\":null,\"s\":\"x\"}"));
        // Nested objects and arrays come back as their JSON text, and a JSON null as the text
        // "null", not Java null.
        assertEquals("{\"k\":1}", entity.getData("o"));
        assertEquals("[1,2]", entity.getData("a"));
        assertEquals("null", entity.getData("n"));
        assertNull(entity.getData("missing"));
        // An object value under the key is not an array, so the result is null.
        assertNull(entity.getJSONArrayWithKey(entity.getJSONObject(), "o"));
    }

    @Test
    public void priceFollowsTheStoreFormat() throws Exception {
        StoreViewBaseEntity base = StoreViewBaseEntity.getInstance();
        // With zero decimals, 1234.6 rounds up to 1235 and is grouped as "$1,235"; a null price
        // shows as "$0".
        base.parse(new JSONObject("{\"currency_symbol\":\"$\",\"currency_position\":\"before\","
                + "\"thousand_separator\":\",\",\"max_number_of_decimals\":\"0\"}"));
        assertEquals("$1,235", base.getPrice("1234.6"));
        assertEquals("$0", base.getPrice(null));
        // The second parse takes effect: a symbol after with a space, dot grouping, comma decimals
        // and two places give "1.234,50 €".
        base.parse(new JSONObject("{\"currency_symbol\":\"€\",\"currency_position\":\"after\","
                + "\"thousand_separator\":\".\",\"decimal_separator\":\",\",\"min_number_of_decimals\":\"2\","
                + "\"max_number_of_decimals\":\"2\"}"));
        assertEquals("1.234,50 €", base.getPrice("1234.5"));
        // The second argument swaps only the symbol; its position and the separators stay.
        assertEquals("1.234,50 £", base.getPrice("1234.5", "£"));
    }

    @Test
    public void configWithoutStoresHasNoCurrentStore() throws Exception {
        launch();
        StoreViewEntity config = new StoreViewEntity();
        // With no stores in the JSON, both getters return null instead of throwing.
        config.parse(new JSONObject("{}"));
        assertNull(config.getCurrentStore());
        assertNull(config.getCurrentStoreView());
    }
}
