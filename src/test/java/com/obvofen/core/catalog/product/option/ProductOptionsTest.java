/*
 * Tests for the product screen's Options dialog: configurable, bundle, grouped and custom options.
 * Each choice updates ll_price, and add to cart posts to quoteitems on the stub server. open()
 * shows the product, taps btn_option and returns the latest dialog's decor view; row() and tap()
 * find option rows by their title TextView. addToCart() checks that exactly one quoteitems request
 * is made unless the toast is a "Please" message, and cartItem() reads the server's cart over
 * HTTP. The custom option test reaches the OptionComponent through reflection on private fields.
 */
package com.obvofen.core.catalog.product.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.option.customoption.ManageCustomOption;
import com.obvofen.core.home.fragment.HomeFragment;
import com.obvofen.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The Options dialog of the product screen: each option type reprices the screen and goes to the cart. */
public class ProductOptionsTest extends AppTestSupport {

    private MainActivity activity;

    /** Opens the product screen and its Options dialog; answers the dialog's view. */
    private View open(String id, String name) throws Exception {
        activity = launch();
        waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        SimiManager.getInstance().openProductDetail(data);
        // The option button only works once the product has loaded, so the name must show first.
        waitFor("the product", () -> name.equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        activity.findViewById(R.id.btn_option).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * All visible texts under ll_price in order, so tests compare whole label/value sequences.
     */
    private List<String> price() {
        return visibleTexts(activity.findViewById(R.id.ll_price));
    }

    /** The value row titled text (not the section header of the same name). */
    private static View row(View view, String text) {
        // Matches only a tv_title view with exactly this text and returns its parent row, which is
        // what takes the click. It returns null when nothing matches, so tap() then fails with
        // NullPointerException.
        if (view.getId() == R.id.tv_title && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps in the given order. Order matters, because a later tap in a single-choice group
     * replaces an earlier one.
     */
    private static void tap(View options, String... values) {
        for (String value : values) {
            row(options, value).performClick();
        }
    }

    /** Taps Add to cart; answers the toast, after the server's answer when it was asked. */
    private String addToCart() throws Exception {
        // The count is taken before the click, and the toast is reset so waitFor sees only the new
        // toast. A toast starting with "Please" means the client refused without a request; any
        // other toast must come with exactly one new request.
        int asked = server.requestCount("quoteitems");
        ShadowToast.reset();
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        waitFor("an answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(asked + (ShadowToast.getTextOfLatestToast().startsWith("Please") ? 0 : 1),
                server.requestCount("quoteitems"));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server's cart: its first item. */
    private static JSONObject cartItem() throws Exception {
        // A plain GET to the stub's cart. Each test adds a single item, so the first one is the
        // one just added.
        URL url = new URL(StoreServer.BASE_URL + "/simiconnector/rest/v2/quoteitems");
        return new JSONObject(new String(url.openStream().readAllBytes())).getJSONArray("quoteitems").getJSONObject(0);
    }

    private static final String REQUIRED = "Please select required options";

    @Test
    public void configurablePricesTheCombinationOfBothAttributes() throws Exception {
        View options = open("106", "Summer Dress");
        assertEquals(REQUIRED, addToCart());
        tap(options, "Red");
        // A colour alone selects no child product, so both prices stay at zero.
        assertEquals(Arrays.asList("Excl. Tax", "$0.00", "Incl. Tax", "$0.00"), price());
        assertEquals("a colour without a size", REQUIRED, addToCart());
        tap(options, "L");
        // Red + L gives 43.00 and 47.30 (43 × 1.1). Blue + M gives 45.00 and 49.50 (45 × 1.1).
        assertEquals("the Red + L child, not the first child with Red",
                Arrays.asList("Excl. Tax", "$43.00", "Incl. Tax", "$47.30"), price());
        tap(options, "Blue", "M");
        assertEquals(Arrays.asList("Excl. Tax", "$45.00", "Incl. Tax", "$49.50"), price());
        assertEquals("You added Summer Dress to your shopping cart.", addToCart());
        // The cart stores the price without tax.
        assertEquals(45.0, cartItem().getDouble("price"), 0.001);
        assertEquals("[{\"option_title\":\"Color\",\"option_value\":\"Blue\"},{\"option_title\":\"Size\",\"option_value\":\"M\"}]",
                cartItem().getJSONArray("option").toString());
    }

    @Test
    public void storeVersionOneAddsEachValuePrice() throws Exception {
        // Written before launch so the store view takes effect. The prices must be read after
        // open() and before the tap: 40,00 → 45,00 excl. and 44,00 → 49,50 incl. show Blue's own
        // value price added on top.
        RuntimeEnvironment.getApplication().getSharedPreferences("obvofen", Context.MODE_PRIVATE).edit().putString("store_view", "2").commit();
        View options = open("106", "Summer Dress");
        List<String> before = price();
        tap(options, "Blue");
        assertEquals(Arrays.asList("Excl. Tax", "40,00 $", "Incl. Tax", "44,00 $"), before);
        assertEquals(Arrays.asList("Excl. Tax", "45,00 $", "Incl. Tax", "49,50 $"), price());
    }

    @Test
    public void bundleSingleReplacesMultiAdds() throws Exception {
        View options = open("107", "Gift Box");
        // Chocolate alone shows $8.00 but is still refused, because another required option is
        // unchosen.
        tap(options, "Chocolate");
        assertTrue(price().toString(), price().contains("$8.00"));
        assertEquals(REQUIRED, addToCart());
        // Small Box replaces Large Box in its single group, while Candle joins Chocolate in the
        // multi group: 25.00. Tapping Candle again removes it, leaving 13.00, so Candle is 12 and
        // Small Box is 5.
        tap(options, "Large Box", "Candle", "Small Box");
        assertTrue("single: Small Box replaces Large Box; multi: both treats " + price(), price().contains("$25.00"));
        tap(options, "Candle");
        assertTrue(price().toString(), price().contains("$13.00"));
        assertEquals("You added Gift Box to your shopping cart.", addToCart());
        assertEquals(13.0, cartItem().getDouble("price"), 0.001);
        assertTrue(cartItem().toString(), cartItem().toString().contains("1 x Chocolate"));
    }

    private static View groupButton(View options, String name, int id) {
        // The name's TextView sits two levels below the item row, and the plus or minus button is
        // looked up inside that row.
        return ((View) findText(options, name).getParent().getParent()).findViewById(id);
    }

    @Test
    public void groupedCountsReprice() throws Exception {
        View options = open("108", "Tea Party Set");
        assertEquals(Arrays.asList("Starting at", "$6.00"), price());
        assertEquals(REQUIRED, addToCart());
        groupButton(options, "Tea Cup", R.id.img_add).performClick();
        groupButton(options, "Tea Cup", R.id.img_add).performClick();
        // From 6.00 to 30.00 after two cups, then 18.00 after one cup is taken away: each cup adds
        // 12 to the 6.00 start.
        assertEquals(Arrays.asList("Starting at", "$30.00"), price());
        groupButton(options, "Teapot", R.id.img_sub).performClick();
        assertEquals("a minus at 0 changes nothing", Arrays.asList("Starting at", "$30.00"), price());
        groupButton(options, "Tea Cup", R.id.img_sub).performClick();
        assertEquals(Arrays.asList("Starting at", "$18.00"), price());
        assertTrue(visibleTexts(options).contains("x1"));
        assertEquals("You added Tea Party Set to your shopping cart.", addToCart());
        // The cart holds the chosen child product, not the group, with the count as its quantity.
        assertEquals("110", cartItem().getString("product_id"));
        assertEquals(1, cartItem().getInt("qty"));
    }

    /**
     * getDeclaredField looks only at the runtime class, so the field must be declared on the
     * concrete class, not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Sets a date, or else a time, presses the positive button and idles the looper so the
     * listener's result reaches the option row. Any other dialog type throws ClassCastException.
     * DatePickerDialog months are zero-based, so month 4 appears as 05.
     */
    private static void pick(Dialog dialog) {
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(2030, 4, 20);
        } else {
            ((TimePickerDialog) dialog).updateTime(9, 5);
        }
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void customOptionsOfEveryType() throws Exception {
        View options = open("112", "Custom Mug");
        // Reflection path: the fragment's mController, then its mOptionComponent.
        OptionComponent component = (OptionComponent) field(field(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container), "mController"), "mOptionComponent");
        assertFalse(component.isSelectCompleteOption());
        assertTrue("the file option has its section", visibleTexts(options).contains("Photo"));
        // White replaces Black in its group. Spoon is tapped twice and ends deselected, which
        // matches the cart listing only Gift Wrap under Extras.
        tap(options, "Black", "White", "Square", "Gift Wrap", "Spoon", "Stars", "Spoon");
        assertEquals(Arrays.asList("$20.50"), price());
        assertEquals(REQUIRED, addToCart());
        // The text field is the second child of the row's parent.
        EditText engraving = (EditText) ((ViewGroup) row(options, "Engraving").getParent()).getChildAt(1);
        engraving.setText("Anna");
        engraving.setText("Anna B");
        // Two edits to the text still add its price only once: 20.50 → 24.50.
        assertEquals("text: its price once", Arrays.asList("$24.50"), price());
        // Completion is reached before any date is picked.
        assertTrue(component.isSelectCompleteOption());
        tap(options, "Delivery Date");
        pick(ShadowDialog.getLatestDialog());
        tap(options, "Delivery Time");
        pick(ShadowDialog.getLatestDialog());
        // The date-time option opens two pickers in turn, so pick() runs twice.
        tap(options, "Pickup Slot");
        pick(ShadowDialog.getLatestDialog());
        pick(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("$27.00"), price());
        tap(options, "2030-05-20 09:05");
        // The date and time options leave 24.50 unchanged; only the date-time slot adds 2.50, up
        // to 27.00. Tapping its chosen value clears it again.
        assertEquals("a tap clears a chosen date", Arrays.asList("$24.50"), price());
        tap(options, "Pickup Slot");
        // The slot is picked again so that it reaches the cart.
        pick(ShadowDialog.getLatestDialog());
        pick(ShadowDialog.getLatestDialog());
        assertEquals("You added Custom Mug to your shopping cart.", addToCart());
        assertEquals(27.0, cartItem().getDouble("price"), 0.001);
        assertEquals("Mug Colour: White, Handle: Square, Extras: Gift Wrap, Decorations: Stars, Engraving: Anna B, "
                + "Delivery Date: 2030-05-20, Delivery Time: 09:05, Pickup Slot: 2030-05-20 09:05", lines(cartItem()));
    }

    @Test
    public void dateOptionsWithoutValuesGiveTheirCheckoutData() throws Exception {
        // launch() provides the context that creatView needs. Each option is built from id, title
        // and type only, with no values.
        launch();
        ArrayList<CustomOptionEntity> dates = new ArrayList<>();
        for (String type : new String[]{"date", "date_time", "time"}) {
            CustomOptionEntity option = new CustomOptionEntity();
            option.parse(new JSONObject().put("id", type).put("title", type).put("type", type));
            dates.add(option);
        }
        ManageCustomOption manage = new ManageCustomOption(dates);
        manage.creatView();
        // Options without values still count as complete, and the checkout data is the same list
        // in the same order.
        assertTrue(manage.isSelectCompleteOption());
        assertEquals(dates, manage.getDataForCheckout());
    }

    /**
     * Joins each option line as "title: value", separated by ", ".
     */
    private static String lines(JSONObject item) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < item.getJSONArray("option").length(); i++) {
            JSONObject line = item.getJSONArray("option").getJSONObject(i);
            text.append(i > 0 ? ", " : "").append(line.getString("option_title")).append(": ").append(line.getString("option_value"));
        }
        return text.toString();
    }
}
