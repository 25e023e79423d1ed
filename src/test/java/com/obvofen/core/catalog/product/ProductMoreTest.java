/*
 * Tests for a product's More page and the pages it leads to: sharing, writing and listing reviews,
 * and tech specs. start() launches the app and fetches the product through a one-off SimiModel on
 * the products endpoint, storing it in the product field. The other helpers then open screens with
 * that entity. openMore shows the product screen and taps More, and the review form is a
 * DialogFragment found by the tag "popup". Some tests change the stub server's data before the
 * screen reads it, or count its requests.
 */
package com.obvofen.core.catalog.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.fragment.ProductMoreFragment;
import com.obvofen.core.catalog.product.fragment.ProductReviewFragment;
import com.obvofen.core.catalog.product.fragment.ProductTechSpecFragment;
import com.obvofen.core.home.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProductMoreTest extends AppTestSupport {

    private MainActivity activity;
    private View container;
    /**
     * Filled by start() and read by the screen helpers and the tests.
     */
    private ProductEntity product;

    /** Starts the app and gets the product as the product screen has it (products/{id}). */
    private ProductEntity start(String id) throws Exception {
        activity = launch();
        container = activity.findViewById(R.id.container);
        waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        product = new ProductEntity();
        // setUrlAction sets the base path, and the id is appended after it. The success listener
        // parses the "product" object of the first collection item, and the wait ends once that
        // gives the entity an id.
        SimiModel model = new SimiModel() {
            @Override
            protected void setUrlAction() {
                addDataExtendURL("simiconnector/rest/v2/products");
            }
        };
        model.addDataExtendURL(id);
        model.setSuccessListener(c -> product.parse(c.getCollection().get(0).getJSONObject().optJSONObject("product")));
        model.request();
        waitFor("the product", () -> product.getID() != null);
        return product;
    }

    /**
     * Wraps one key and value in SimiData, the argument form the fragments' newInstance factories
     * take.
     */
    private static SimiData data(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return new SimiData(map);
    }

    /**
     * Waits for the fragment to be resumed so its views are in the container before the test reads
     * them.
     */
    private void open(Fragment fragment) throws Exception {
        SimiManager.getInstance().replaceFragment(fragment);
        waitFor("the screen", () -> fragment.isResumed());
    }

    /**
     * The looper is idled first so pending fragment transactions are committed. Returns null when
     * no popup is attached, which is how the tests check that it was dismissed.
     */
    private View popup() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("popup");
        return popup == null ? null : popup.getView();
    }

    /**
     * Collects every view of the given type in pre-order into the found list. The submit helper
     * relies on that order to match texts to fields.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Opens the product screen, then its More page. */
    private void openMore(String id) throws Exception {
        start(id);
        // openProductDetail takes a HashMap, so the map inside SimiData is copied into one.
        SimiManager.getInstance().openProductDetail(new HashMap<>(data("id", id).getData()));
        waitFor("the product screen", () -> visibleTexts(container).contains(product.getName()));
        clickText(container, "More");
        // "Share" showing in the container marks the More page as loaded.
        waitFor("the More page", () -> visibleTexts(container).contains("Share"));
    }

    /** Opens More of product 112, then its Write a review popup. */
    private View reviewForm() throws Exception {
        openMore("112");
        clickText(container, "Write a review");
        return popup();
    }

    private void submit(View form, int stars, String... texts) throws Exception {
        // Sets the first RatingBar, then fills the EditTexts in order. Passing fewer texts leaves
        // the later fields empty, which the required-field test relies on.
        views(form, RatingBar.class, new ArrayList<>()).get(0).setRating(stars);
        List<EditText> fields = views(form, EditText.class, new ArrayList<>());
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        clickText(form, "Submit");
    }

    private void waitForToast(String text) throws Exception {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareStartsTheChooserWithTheProductUrl() throws Exception {
        openMore("101");
        clickText(container, "Share");
        // Robolectric records the started intent: a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the product's URL as the stub server serves it.
        assertEquals("http://127.0.0.1:8765/cotton-tee.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void writtenReviewIsListed() throws Exception {
        View form = reviewForm();
        assertEquals(Arrays.asList("Quality", "Nickname *", "Summary of Your Review *", "Review", "Submit"),
                visibleTexts(form));
        // Four stars, a nickname and a summary, with the review body left empty.
        submit(form, 4, "Sam", "Sturdy mug");
        waitForToast("Thank you for your review.");
        assertNull(popup());
        // A fresh review list fetches again and shows the new entry with "By " before the nickname
        // and its rating.
        open(ProductReviewFragment.newInstance(data("review", product)));
        waitFor("the review", () -> visibleTexts(container).contains("Sturdy mug"));
        assertTrue(visibleTexts(container).contains("By Sam"));
        assertEquals(4f, views(container, RatingBar.class, new ArrayList<>()).get(0).getRating(), 0.01);
    }

    @Test
    public void reviewWithoutARequiredFieldGetsTheServerMessage() throws Exception {
        View form = reviewForm();
        submit(form, 5, "Sam");
        // The server's message comes back as a toast, and the form stays open for correction.
        waitForToast("Please enter Summary of Your Review.");
        assertTrue(popup() != null);
        // The review list stays at five entries, so the rejected review was not stored.
        assertEquals(5, server.data().getJSONArray("reviews").length());
    }

    @Test
    public void guestNotAllowedGetsTheLoginToast() throws Exception {
        // Guest reviews are switched off in the stub's store config before the screen asks for it.
        server.data().getJSONObject("storeview").getJSONObject("catalog").getJSONObject("review")
                .put("catalog_review_allow_guest", "0");
        reviewForm();
        assertEquals("Please login first!", ShadowToast.getTextOfLatestToast());
        assertNull(popup());

        // Setting the sign-in flag in the same session is enough: the next tap opens the form
        // without a relaunch.
        activity.getSharedPreferences("obvofen", Context.MODE_PRIVATE).edit().putBoolean("sign_in_complete", true).commit();
        clickText(container, "Write a review");
        assertTrue("a signed-in customer gets the form", popup() != null);
    }

    @Test
    public void reviewsAreListedAndShownAgainOnReturn() throws Exception {
        open(ProductReviewFragment.newInstance(data("review", start("101"))));
        List<String> expected = Arrays.asList("Great fit", "Soft cotton", "Shrinks a bit");
        waitFor("the reviews", () -> visibleTexts(container).containsAll(expected));
        // Going forward to More and then back must show the reviews again from the list already
        // loaded. The single reviews request proves nothing was fetched again.
        open(ProductMoreFragment.newInstance(data("product", product)));
        SimiManager.getInstance().backPreviousFragment();
        waitFor("the reviews again", () -> visibleTexts(container).containsAll(expected));
        assertEquals(1, server.requestCount("reviews"));
    }

    @Test
    public void techSpecsListTheAttributes() throws Exception {
        open(ProductTechSpecFragment.newInstance(data("attribute", start("101"))));
        // An exact comparison, so the label/value pairs must appear in the server's order.
        assertEquals(Arrays.asList("SKU", "MT-TEE", "Color", "White", "Material", "Cotton", "Care", "Machine wash 30°C"),
                visibleTexts(container));
    }
}
