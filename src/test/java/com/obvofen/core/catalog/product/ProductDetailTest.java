/*
 * Tests for the product screen, run against the stub server that AppTestSupport starts. They cover
 * opening a product from home, swiping between products, adding to the cart, the full-screen image
 * mode and leaving it with back, the expandable price table, the out-of-stock state, price
 * rendering rules and lenient parsing. The helpers open a product either by tapping its name on
 * home or by calling SimiManager.openProductDetail once home is showing. Each helper then waits
 * until the header shows the expected name. Every open helper sets the shared activity field, and
 * text() reads it, so text() only works after one of them has run.
 */
package com.obvofen.core.catalog.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.fragment.ProductDetailFragment;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.home.fragment.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProductDetailTest extends AppTestSupport {

    /**
     * Set again by every open helper, because each test launches a fresh activity.
     */
    private MainActivity activity;

    /**
     * Waits twice: first until home lists the name, then until the container holds a
     * ProductDetailFragment whose tv_name equals the name. This way later lookups hit the
     * product's views, not home's.
     */
    private View openFromHome(String name) throws Exception {
        activity = launch();
        final View container = activity.findViewById(R.id.container);
        waitFor("home", () -> visibleTexts(container).contains(name));
        clickText(container, name);
        waitFor("the product", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof ProductDetailFragment && name.equals(text(R.id.tv_name)));
        return container;
    }

    /**
     * Returns null while the id is not in the hierarchy, so waitFor predicates can poll before the
     * view exists. An id that is not a TextView would throw ClassCastException.
     */
    private String text(int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void productScreenShowsSwipesAndAddsToCart() throws Exception {
        View screen = openFromHome("Cotton Tee");
        // The price is looked up only inside rlt_top, the area that click on the image later
        // hides.
        List<String> texts = visibleTexts(activity.findViewById(R.id.rlt_top));
        assertTrue(texts.toString(), texts.contains("$20.00"));
        assertEquals("Add to cart", text(R.id.btn_add_to_cart));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_option).getVisibility());

        ((ViewPager) activity.findViewById(R.id.vpg_product)).setCurrentItem(1);
        waitFor("the next product", () -> "Summer Dress".equals(text(R.id.tv_name)));
        ((ViewPager) activity.findViewById(R.id.vpg_product)).setCurrentItem(0);
        waitFor("the first product", () -> "Cotton Tee".equals(text(R.id.tv_name)));

        // The add happens after returning to page 0, so it applies to Cotton Tee: the badge
        // becomes "1" and the toast names that product.
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        waitFor("the cart count", () -> "1".equals(text(R.id.tv_cart_qty)));
        assertEquals("You added Cotton Tee to your shopping cart.", ShadowToast.getTextOfLatestToast());

        // Pager pages get their ImageViews asynchronously, so wait until one exists before
        // clicking it.
        waitFor("the images", () -> image(activity.findViewById(R.id.vpg_product)) != null);
        // One click on the image hides both rlt_top and ll_bottom. A back key on the fragment's
        // root view then returns to home rather than only restoring the bars.
        image(activity.findViewById(R.id.vpg_product)).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_top).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor("home again", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    /**
     * Depth-first pre-order search that returns the first ImageView found, or null. The instanceof
     * check in the loop condition stops the descent at leaves that are not ViewGroups.
     */
    private static ImageView image(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = image(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the product by id without going through home's list. It waits for HomeFragment first
     * so that openProductDetail replaces home and not a fragment still being set up.
     */
    private void open(String id, String name) throws Exception {
        activity = launch();
        waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        SimiManager.getInstance().openProductDetail(data);
        waitFor("the product", () -> name.equals(text(R.id.tv_name)));
    }

    @Test
    public void extendArrowShowsTheFullPriceTable() throws Exception {
        open("107", "Gift Box");
        ViewGroup priceHolder = activity.findViewById(R.id.ll_price);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_extend_price).getVisibility());
        // The first price row has 3 children while collapsed and 4 after the arrow is tapped.
        assertEquals(3, ((ViewGroup) priceHolder.getChildAt(0)).getChildCount());
        activity.findViewById(R.id.img_extend_price).performClick();
        assertEquals(4, ((ViewGroup) priceHolder.getChildAt(0)).getChildCount());
    }

    @Test
    public void unsalableProductIsOutOfStock() throws Exception {
        open("105", "Leather Belt");
        assertEquals("Out of stock", text(R.id.btn_add_to_cart));
        // The out-of-stock button must also stop taking clicks, not just change its label.
        assertTrue(!activity.findViewById(R.id.btn_add_to_cart).isClickable());
    }

    /**
     * Fetches a product through ProductModel with no screen involved. It polls until the
     * collection is set and returns the first entity; an empty collection would throw
     * IndexOutOfBoundsException.
     */
    private ProductEntity product(String id) throws Exception {
        ProductModel model = new ProductModel();
        model.addDataExtendURL(id);
        model.request();
        waitFor("product " + id, () -> model.getCollection() != null);
        return (ProductEntity) model.getCollection().getCollection().get(0);
    }

    /**
     * createListRow has to run before getFullPriceDetail, otherwise the view has no rows to read.
     */
    private List<String> prices(String id) throws Exception {
        PriceDetailView priceView = new PriceDetailView(product(id));
        priceView.createListRow();
        return visibleTexts(priceView.getFullPriceDetail());
    }

    @Test
    public void priceRules() throws Exception {
        // launch() is still needed so the models have an app context and a running server.
        launch();
        assertEquals("special price under the regular price label",
                Arrays.asList("Regular Price", "$45.00", "Special Price", "$36.00"), prices("102"));
        // Tier lines carry their saving: $7 against $8 is 12.5%, shown as 13%, and $6 against $8
        // is 25%.
        assertEquals(Arrays.asList("$8.00", "Buy 3 for $7.00 each and save 13%", "Buy 6 for $6.00 each and save 25%"), prices("103"));
        assertEquals(Arrays.asList("Excl. Tax", "$30.00", "Incl. Tax", "$33.00"), prices("104"));
        assertEquals(Arrays.asList("$66.00"), prices("116"));
        assertEquals(Arrays.asList("$45.00", "As low as"), prices("119"));
        // The bundle option of product 107 reports isShowBoth false.
        assertTrue("show_both_price 0", !product("107").getBundleOption().isShowBoth());
    }

    @Test
    public void configurableShowingBothPricesAddsACustomOptionToBoth() throws Exception {
        // The store_view preference is written before launch so the app reads it at startup; it
        // turns prices into the "44,00 $" form.
        RuntimeEnvironment.getApplication().getSharedPreferences("obvofen", Context.MODE_PRIVATE).edit().putString("store_view", "2").commit();
        activity = launch();
        waitFor("home", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        ProductEntity dress = product("106");
        // Sets taxConfig.includeTax to "1" in the product's JSON and re-parses it, so the entity
        // takes the both-prices path.
        JSONObject json = dress.getJSONObject();
        json.getJSONObject("app_options").getJSONObject("configurable_options").getJSONObject("taxConfig")
                .put("includeTax", "1");
        dress.parse(json);
        PriceDetailView priceView = new PriceDetailView(dress);
        ValueCustomOptionEntity engraving = new ValueCustomOptionEntity();
        engraving.parse(new JSONObject("{\"id\":\"51\",\"price\":\"4\",\"price_excluding_tax\":{\"price\":\"4\"},"
                + "\"price_including_tax\":{\"price\":\"4.4\"}}"));
        // Adds the custom option value to both columns: 40 + 4 = 44,00 excl. tax and 44 + 4.4 =
        // 48,40 incl. tax, with the 40/44 base taken from this product in this store view.
        priceView.updateValueCUstomOptionForConfig(engraving, true);
        priceView.createListRow();
        assertEquals(Arrays.asList("Excl. Tax", "44,00 $", "Incl. Tax", "48,40 $"), visibleTexts(priceView.getFullPriceDetail()));
    }

    @Test
    public void responsesWithUnusualPartsStillParse() throws Exception {
        ProductEntity plain = new ProductEntity();
        // app_options given as the string "[]" instead of an object must still parse, with no
        // options.
        plain.parse(new JSONObject().put("entity_id", "1").put("app_options", "[]"));
        assertTrue(!plain.hasOption());
        // The instance initializer sets mJSON and calls parseData directly, with no network call.
        // A response carrying both "product" and "products" yields two entities, and getListID
        // comes from all_ids.
        ProductModel both = new ProductModel() {
            {
                mJSON = new JSONObject("{\"product\":{\"entity_id\":\"1\"},\"products\":[{\"entity_id\":\"2\"}],"
                        + "\"all_ids\":[\"1\",\"2\"]}");
                parseData();
            }
        };
        assertEquals(2, both.getCollection().getCollection().size());
        assertEquals(Arrays.asList("1", "2"), both.getListID());
    }
}
