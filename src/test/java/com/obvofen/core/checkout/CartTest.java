/*
 * Checks the cart screen from end to end, and the tax setting that decides which row prices a cart
 * line shows. The first test posts a mug with options and a points spend through their models. It
 * then adds a second product from the Sale list, opens the cart from the count badge and compares
 * every visible text in order. The second test parses one quote item, then reparses the
 * StoreViewTaxEntity instance with the settings 1, 2 and 3, building a price view after each one.
 */
package com.obvofen.core.checkout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.catalog.product.model.AddToCartModel;
import com.obvofen.core.checkout.component.PriceCheckoutComponent;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.splash.entity.StoreViewTaxEntity;
import com.obvofen.plugins.rewardpoint.model.ModelRewardSeerbar;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class CartTest extends AppTestSupport {

    private MainActivity activity;
    private View root;

    /**
     * Launches the activity and waits until home shows the Sale category, so the clicks that
     * follow can find their target. Both tests call it first.
     */
    private void start() throws Exception {
        activity = launch();
        root = activity.findViewById(R.id.container);
        waitFor("home", () -> visibleTexts(root).contains("Sale"));
    }

    /** Cart tax display "3" (the store's): both row prices. Points spent give a custom totals line. */
    @Test
    public void cartShowsTheItemsWithTheirOptionsPricesAndTotals() throws Exception {
        start();
        // The mug with options chosen, as the product screen posts it.
        AddToCartModel mug = new AddToCartModel();
        mug.setJSONBOdy(new JSONObject("{'product':'112','qty':2,'options':{'1':'12','2':'22','3':['31','32'],'5':'For Ann'}}"));
        mug.request();
        ModelRewardSeerbar points = new ModelRewardSeerbar();
        points.setJSONBOdy(new JSONObject("{'usepoint':50}"));
        points.request();
        // The later cart count and totals depend on the server already holding the mug and the
        // points spend, so nothing is clicked until both models have an answer.
        waitFor("the mug and the points", () -> mug.getCartTotal() != null && points.getCollection() != null);
        clickText(root, "Sale");
        waitFor("the list", () -> findText(root, "Add To Cart") != null);
        clickText(root, "Add To Cart");
        final TextView qty = activity.findViewById(R.id.tv_cart_qty);
        // The badge reads 3: two mugs from the posted body plus one shirt added from the list.
        waitFor("the count", () -> "3".equals(qty.getText().toString()));
        qty.performClick();
        waitFor("the totals", () -> visibleTexts(root).contains("Grand Total"));
        // Row totals follow a 10% tax, so the mug is 55.00 excluding tax and 60.50 including it.
        // The subtotal is 55.00 + 36.00 = 91.00, and the tax is 5.50 + 3.60 = 9.10. The grand
        // total is 91.00 + 9.10 - 5.00 = 95.10, where the 5.00 discount comes from the 50 points
        // used.
        assertEquals(List.of("Custom Mug", "Qty: 2", "Mug Colour", "Black", "Handle", "Square", "Extras", "Gift Wrap, Spoon",
                "Engraving", "For Ann", "Incl. Tax", "$60.50", "Excl. Tax", "$55.00",
                "Linen Shirt", "Qty: 1", "Incl. Tax", "$39.60", "Excl. Tax", "$36.00",
                "Subtotal", "$91.00", "Tax", "$9.10", "Discount", "$-5.00", "Reward points used", "50 points",
                "Grand Total", "$95.10"), visibleTexts(root));
        // Two cart lines, not three units, because the quantity is held on each line.
        assertEquals(2, DataLocal.listCarts.size());
    }

    @Test
    public void taxSettingChoosesTheRowPrices() throws Exception {
        start();
        QuoteItemEntity item = new QuoteItemEntity();
        item.parse(new JSONObject("{'row_total':40,'row_total_incl_tax':44}"));
        // Setting 1 shows only the total excluding tax, setting 2 only the total including tax,
        // and setting 3 both with labels.
        String[] shown = {"[$40.00]", "[$44.00]", "[Incl. Tax, $44.00, Excl. Tax, $40.00]"};
        for (int i = 0; i < 3; i++) {
            // The setting is built from the index, so i = 0 writes '1'. A new component is made
            // each pass so that its view is built after that setting has been parsed.
            StoreViewTaxEntity.getInstance().parse(new JSONObject("{'tax_cart_display_price':'" + (i + 1) + "'}"));
            assertEquals(shown[i], visibleTexts(new PriceCheckoutComponent(item).createPriceView()).toString());
        }
    }
}
