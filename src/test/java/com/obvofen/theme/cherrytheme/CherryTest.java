/*
 * Runs the product detail screen in the cherry product layout, set in the stub server's app_config
 * before launch. open() launches, waits for the home fragment and opens a product by id through
 * SimiManager. It then waits until the ll_rows container shows the product name and returns it.
 * The tests cover row order and option repricing, add to cart and row navigation, bottom bar and
 * quantity visibility, related products paging after a failed page, and the review rules for
 * guests.
 */
package com.obvofen.theme.cherrytheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.fragment.ProductReviewFragment;
import com.obvofen.core.catalog.product.fragment.ProductTechSpecFragment;
import com.obvofen.core.home.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A tall screen, so every detail row, down to related products, is laid out and can be clicked.
 */
@Config(qualifiers = "w411dp-h1800dp")
public class CherryTest extends AppTestSupport {

    private MainActivity activity;

    private ViewGroup open(String id, String name) throws Exception {
        server.data().getJSONObject("app_config").put("product_layout", "cherry");
        activity = launch();
        waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        SimiManager.getInstance().openProductDetail(data);
        // rows() is read again on each poll because the container exists only once the detail
        // screen is drawn.
        waitFor("the rows", () -> rows() != null && visibleTexts(rows()).contains(name));
        return rows();
    }

    private ViewGroup rows() {
        // Looked up on every call, so callers always get the container of the screen now shown,
        // also after going back.
        return activity.findViewById(R.id.ll_rows);
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void rowsInOrderAndAnOptionReprices() throws Exception {
        ViewGroup rows = open("112", "Custom Mug");
        // Seven rows, though only six titles are checked. Comparing indexOf in pairs proves their
        // order wherever the seventh row sits.
        assertEquals(7, rows.getChildCount());
        List<String> texts = visibleTexts(rows);
        List<String> titles = Arrays.asList("Custom Mug", "Options", "Description", "Tech Specs", "Reviews", "Related Products");
        for (int i = 1; i < titles.size(); i++) {
            assertTrue(texts.toString(), texts.indexOf(titles.get(i - 1)) < texts.indexOf(titles.get(i)));
        }
        // The empty-review text keeps its leading space, so it must match exactly.
        assertTrue(texts.contains(" Become the first people review this product."));
        assertTrue(texts.contains("There are no products matching the selection."));

        activity.findViewById(R.id.btn_add_to_cart).performClick();
        // Adding without the required options is refused with this toast.
        assertEquals("Please select required options", ShadowToast.getTextOfLatestToast());
        clickText(rows, "Options");
        clickText(rows, "Black");
        // Choosing Black reprices the product, and the new $17.00 shows in the second row.
        assertTrue(visibleTexts(rows.getChildAt(1)).contains("$17.00"));
    }

    @Test
    public void addToCartSendsTheQuantityAndRowsOpenTheirScreens() throws Exception {
        ViewGroup rows = open("101", "Cotton Tee");
        ((EditText) activity.findViewById(R.id.edt_qty)).setText("2");
        // Quantity 2 is typed into edt_qty before adding, so the badge must read 2.
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        waitFor("the cart count", () -> "2".equals(((TextView) activity.findViewById(R.id.tv_cart_qty)).getText().toString()));

        List<String> texts = visibleTexts(rows);
        // Only some reviews appear on the product. Great fit is not among them.
        assertTrue(texts.containsAll(Arrays.asList("Shrinks a bit", "Soft cotton")) && !texts.contains("Great fit"));
        clickText(rows, "View all");
        waitFor("the reviews list", () -> screen() instanceof ProductReviewFragment);
        SimiManager.getInstance().backPreviousFragment();
        // After going back the screen is rebuilt, so the rows are fetched again before the next
        // click.
        waitFor("the product again", () -> rows() != null && visibleTexts(rows()).contains("Tech Specs"));
        clickText(rows(), "Tech Specs");
        waitFor("the tech specs", () -> screen() instanceof ProductTechSpecFragment);
    }

    @Test
    public void unsalableProductHasNoBottomBar() throws Exception {
        open("105", "Leather Belt");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void groupedProductHasNoQuantity() throws Exception {
        open("108", "Tea Party Set");
        assertEquals(View.GONE, activity.findViewById(R.id.edt_qty).getVisibility());
    }

    @Test
    public void relatedProductsLoadMoreOnScroll() throws Exception {
        open("101", "Cotton Tee");
        RecyclerView related = activity.findViewById(R.id.rv_related_product);
        // The first page of related products holds six items.
        waitFor("the first page", () -> related.getAdapter() != null && related.getAdapter().getItemCount() == 6);
        // Makes the next products request fail, so the load-more path meets an error.
        server.failNext("products", "Try again later.");
        int asked = server.requestCount("products");
        related.scrollToPosition(5);
        // Waits for exactly one more products request and for the spinner to hide, so a failed
        // page must still clear the loading state.
        waitFor("the failed page", () -> server.requestCount("products") == asked + 1
                && activity.findViewById(R.id.pb_load_more).getVisibility() == View.GONE);
        // Scrolling away and back asks for the page again, and it now succeeds, adding two items
        // for eight in all.
        related.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        related.scrollToPosition(5);
        waitFor("the second page", () -> related.getAdapter().getItemCount() == 8);
    }

    @Test
    public void signedInCustomerGetsTheReviewFormWhereGuestsMayNot() throws Exception {
        // Set before open so that this store view refuses reviews from guests.
        server.data().getJSONObject("storeview").getJSONObject("catalog").getJSONObject("review")
                .put("catalog_review_allow_guest", "0");
        open("101", "Cotton Tee");
        activity.findViewById(R.id.tv_add_review).performClick();
        assertEquals("Please login first!", ShadowToast.getTextOfLatestToast());
        // Marks sign-in complete in the obvofen preferences, after which the same button must open
        // the form.
        activity.getSharedPreferences("obvofen", Context.MODE_PRIVATE).edit().putBoolean("sign_in_complete", true).commit();
        activity.findViewById(R.id.tv_add_review).performClick();
        shadowOf(getMainLooper()).idle();
        // The review form opens as a fragment tagged popup.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup") != null);
    }
}
