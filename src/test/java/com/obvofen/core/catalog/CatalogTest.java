/*
 * Drives category pages and product lists through the UI against StoreServer's catalog. ProductSpy
 * is installed as SimiManager's instance, so opening a product records its id and list ids instead
 * of showing the product screen. Helpers start the app, wait for texts while scrolling rcv_product
 * when it exists, and tap ListView rows through performItemClick and other views through
 * clickText. They also wait for an exact row count with the loading bar gone. Tests cover category
 * navigation, paging on scroll, add to cart, cart errors, filters in a page and in a tablet
 * dialog, rows lacking parts, and home-list id passing.
 */
package com.obvofen.core.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.categorydetail.adapter.CategoryDetailAdapterList;
import com.obvofen.core.catalog.categorydetail.adapter.ValueLayerAdapter;
import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.KeyData;
import com.obvofen.stub.StoreServer;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CatalogTest extends AppTestSupport {

    /** Records the products opened (the product screen is another issue's). */
    static class ProductSpy extends SimiManager {
        /**
         * Each entry is the product id, then the ids of its list, e.g. "117 [106, 117, 118]".
         */
        List<String> opened = new ArrayList<>();

        @Override
        public void openProductDetail(HashMap<String, Object> data) {
            opened.add(data.get("id") + " " + data.get("list_id"));
        }
    }

    private ProductSpy spy;
    private MainActivity activity;
    private View root;

    /** Starts the app and taps the texts: a category on home or a category page, or anything else. */
    private void start(String... taps) throws Exception {
        // Set before launch, after resetApp has nulled it, so the app started here uses the spy.
        setStatic(SimiManager.class, "instance", spy = new ProductSpy());
        activity = launch();
        root = activity.findViewById(R.id.container);
        // Home counts as ready once "Women" shows.
        waitFor("home", () -> visibleTexts(root).contains("Women"));
        for (String text : taps) {
            tap(text);
        }
    }

    /** Waits for the text, scrolling the product list down if there is one. */
    private View show(final String text) throws Exception {
        waitFor(text, () -> {
            // Scrolls 100 px only while the text is missing and a product list exists, once per
            // waitFor round, so a far row takes many rounds within the 20 seconds.
            if (findText(root, text) == null && list() != null) {
                list().scrollBy(0, 100);
            }
            return findText(root, text) != null;
        });
        return findText(root, text);
    }

    private void tap(String text) throws Exception {
        View view = show(text);
        // ListView rows take taps through the list's item click listener, which a plain
        // performClick on the row would not reach.
        if (view.getParent() instanceof ListView) {
            ListView listView = (ListView) view.getParent();
            listView.performItemClick(view, listView.getPositionForView(view), 0);
        } else {
            clickText(root, text);
        }
        // Lets the tap's effects settle before the next step.
        idle();
    }

    private void idle() throws Exception {
        long end = System.currentTimeMillis() + 300;
        // The condition turns true only after 300 ms, so the looper keeps advancing for that long.
        waitFor("idle", () -> System.currentTimeMillis() > end);
    }

    private RecyclerView list() {
        // Null when the current screen has no product list.
        return root.findViewById(R.id.rcv_product);
    }

    private void waitForRows(final int count) throws Exception {
        // The count must match exactly and the loading bar be gone, so a page still loading does
        // not pass.
        waitFor(count + " rows", () -> list() != null && list().getAdapter().getItemCount() == count
                && activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        idle();
    }

    private void tapInDialog(String... texts) throws Exception {
        for (final String text : texts) {
            // The latest dialog is read again for each text, so a dialog opened by the previous
            // tap is the one searched.
            waitFor(text, () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
            idle();
        }
    }

    @Test
    public void categoryPagesLeadToTheProductList() throws Exception {
        start("Women");
        // Women opens its subcategories, Shoes opens its leaves, and Sneakers opens a product list
        // of two rows.
        waitFor("the subcategories", () -> visibleTexts(root).equals(List.of("Women", "Tops", "Dresses", "Shoes")));
        tap("Shoes");
        waitFor("the leaves", () -> visibleTexts(root).equals(List.of("Shoes", "Sneakers", "Boots")));
        tap("Sneakers");
        waitForRows(2);
        // The list starts with the category title, the Filter entry and the first product; the
        // second is reached by scrolling.
        assertEquals(List.of("Sneakers", "Filter", "Canvas Sneakers"), visibleTexts(root).subList(0, 3));
        show("Running Shoes");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // With tablet qualifiers, Women leads straight to a first page of 6 rows.
        RuntimeEnvironment.setQualifiers("sw720dp");
        start("Women");
        waitForRows(6);
        list().scrollBy(0, 100000);
        waitForRows(11);
        // Scrolling to the end fetched one more page, 11 rows in all from two products requests.
        assertEquals(2, server.requestCount("products"));
        show("Ankle Boots");
    }

    @Test
    public void rowTapAndAddToCartWithOptionsOpenTheProduct() throws Exception {
        start("Women", "Dresses");
        waitForRows(3);
        tap("Evening Dress");
        tap("Add To Cart");
        // The row tap opens 117 with the list's three ids. The first Add To Cart belongs to 106,
        // which opens its product instead of adding, so no quoteitems request is made.
        assertEquals("[117 [106, 117, 118], 106 [106, 117, 118]]", spy.opened.toString());
        assertEquals(0, server.requestCount("quoteitems"));
    }

    @Test
    public void addToCartShowsTheMessageAndTheCount() throws Exception {
        start("Women", "Tops");
        waitForRows(5);
        // Each row shows name, price and Add To Cart.
        assertEquals(List.of("Tops", "Filter", "Cotton Tee", "$20.00", "Add To Cart"), visibleTexts(root).subList(0, 5));
        final TextView qty = activity.findViewById(R.id.tv_cart_qty);
        // The cart count stays hidden while the cart is empty.
        assertEquals(View.GONE, qty.getVisibility());
        tap("Add To Cart");
        waitFor("the count", () -> qty.getVisibility() == View.VISIBLE);
        assertEquals("1", qty.getText().toString());
        assertEquals("You added Cotton Tee to your shopping cart.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartErrorFromTheServerIsShown() throws Exception {
        start("Women", "Tops");
        waitForRows(5);
        // The next cart request fails; its message becomes the toast and the count stays hidden.
        server.failNext("quoteitems", "The cart is locked.");
        tap("Add To Cart");
        waitFor("the error", () -> "The cart is locked.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cart_qty).getVisibility());
    }

    /**
     * On a screen that shows the three rows, filtering rebinds their holders: Leather Belt's "Out of
     * stock" takes the holder that Wool Scarf's "Add To Cart" had.
     */
    @Test
    @Config(qualifiers = "w240dp-h1000dp")
    public void filterNarrowsTheListAndClearingRestoresIt() throws Exception {
        start("Men", "Accessories");
        waitForRows(3);
        // The tall, narrow screen lays out all three rows at once, which the holder rebinding
        // needs.
        assertEquals(3, list().getChildCount());
        tap("Filter");
        // The filter screen lists the layers by name.
        assertEquals(List.of("Color", "Material"), visibleTexts(root));
        tap("Color");
        tapInDialog("Black", "Done");
        waitForRows(2);
        assertEquals(List.of("Accessories", "Filter", "Basic Socks"), visibleTexts(root).subList(0, 3));
        // The rebound "Out of stock" row does nothing on tap: no cart request and no product
        // opened.
        tap("Out of stock");
        assertEquals(0, server.requestCount("quoteitems"));
        assertTrue(spy.opened.isEmpty());
        tap("Filter");
        // An applied value shows as "layer : value"; tapping it clears the filter and brings back
        // all three rows.
        assertEquals(List.of("Color : Black", "Material"), visibleTexts(root));
        tap("Color : Black");
        waitForRows(3);
        show("Wool Scarf");
    }

    @Test
    public void clearingAFilterOnATabletClosesOnlyTheFilterDialog() throws Exception {
        RuntimeEnvironment.setQualifiers("sw720dp");
        start("Men");
        waitFor("the list", () -> list() != null && list().getAdapter().getItemCount() > 0);
        tap("Filter");
        tapInDialog("Color", "Black", "Done");
        waitForRows(2);
        tap("Filter");
        final Dialog filter = ShadowDialog.getLatestDialog();
        waitFor("the applied filter", () -> findText(filter.getWindow().getDecorView(), "Color : Black") != null);
        // On a tablet, img_show_more in the applied row clears the filter.
        filter.getWindow().getDecorView().findViewById(R.id.img_show_more).performClick();
        idle();
        assertFalse(filter.isShowing());
        // Only the dialog closes; the category screen stays and reloads the whole list.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryDetailFragment);
        waitFor("the whole list", () -> list().getAdapter().getItemCount() > 2);
    }

    /** A reused row shows no image of the product before; a value without a value can be tapped. */
    @Test
    public void rowsBindProductsAndValuesThatLackParts() throws Exception {
        start();
        ArrayList<ProductEntity> products = new ArrayList<>();
        // Product 1 has one image on the server; product 2 has none.
        for (String json : new String[]{"{\"entity_id\":\"1\",\"images\":[{\"url\":\"" + StoreServer.BASE_URL
                + "/images/tee-1.png\"}]}", "{\"entity_id\":\"2\"}"}) {
            ProductEntity product = new ProductEntity();
            product.parse(new JSONObject(json));
            products.add(product);
        }
        CategoryDetailAdapterList adapter = new CategoryDetailAdapterList(products);
        // The container serves as parent; view type 0.
        CategoryDetailAdapterList.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) root, 0);
        final ImageView image = holder.itemView.findViewById(R.id.img_product);
        adapter.onBindViewHolder(holder, 0);
        // The image loads asynchronously, so it is waited for.
        waitFor("the image", () -> image.getDrawable() != null);
        adapter.onBindViewHolder(holder, 1);
        idle();
        // Rebinding the holder to a product without images leaves no drawable from product 1.
        assertNull(image.getDrawable());

        LayerEntity layer = new LayerEntity();
        // The second value has a label but no value.
        layer.parse(new JSONObject("{\"filter\":[{\"value\":\"black\",\"label\":\"Black\"},{\"label\":\"Any\"}]}"));
        ValueLayerAdapter values = new ValueLayerAdapter(layer.getValue());
        RecyclerView valueList = new RecyclerView(activity);
        valueList.setLayoutManager(new LinearLayoutManager(activity));
        valueList.setAdapter(values);
        ((ViewGroup) root).addView(valueList);
        idle();
        clickText(valueList, "Black");
        idle();
        clickText(valueList, "Any");
        // Choosing Black and then Any leaves Any selected, though it has no value.
        assertEquals("Any", values.getSelectedValue().getLabel());
    }

    @Test
    public void homeListPassesAllItsIdsToTheProduct() throws Exception {
        start();
        HashMap<String, Object> data = new HashMap<>();
        // Opening a list by home product list URL alone, with no category ID.
        data.put(KeyData.CATEGORY_DETAIL.CUSTOM_URL, "simiconnector/rest/v2/homeproductlists/1");
        SimiManager.getInstance().openCategoryDetail(data);
        waitForRows(6);
        tap("Cotton Tee");
        // The product gets every id of the home list, in list order.
        assertEquals("[101 [101, 106, 112, 107, 108, 119]]", spy.opened.toString());
    }
}
