/*
 * Turns a product's price data into Android table views. PriceComponent supplies a key-to-value
 * map, and each entry becomes a label-and-price row through createARow. Each tier price string
 * from the product becomes a bold row through createTierPrice. createPriceView builds a table in
 * one pass, while createListRow caches the rows in mListRow so that getPriceDetail and
 * getFullPriceDetail can move them into new tables. The update methods pass option selections on
 * to the shared PriceComponent and do not touch views already built.
 */
package com.obvofen.core.catalog.product.price;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PriceDetailView {

    /**
     * Row cache filled by createListRow. It stays null until one of the build methods runs.
     */
    protected ArrayList<TableRow> mListRow;
    /**
     * Built from the same product at construction, so selection updates and later price reads go
     * through this one instance.
     */
    protected PriceComponent mComponent;
    protected ProductEntity mProduct;
    protected Context mContext;

    public PriceDetailView(ProductEntity product) {
        this.mProduct = product;
        this.mComponent = new PriceComponent(mProduct);
        this.mContext = SimiManager.getInstance().getCurrentContext();
    }

    /**
     * *************************************** PRINTING METHOD
     * *****************************************
     */

    /**
     * Print price view for product with price array data
     *
     * @return View - price view
     */
    public View createPriceView() {
        TableLayout tbl_price = new TableLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tbl_price.setLayoutParams(params);
        try {
            Map<String, String> jsPrice = mComponent.getPriceDetail();
            // The cache is replaced with an empty list here, but rows are added only to the table.
            // As a result, getNumberRow returns 0 after this call until createListRow runs.
            mListRow = new ArrayList<TableRow>();
            // Rows follow the map's iteration order, which depends on the Map implementation that
            // PriceComponent returns.
            for (Iterator<Entry<String, String>> it = jsPrice.entrySet().iterator(); it.hasNext(); ) {
                Entry<String, String> thisEntry = it.next();
                TableRow rowPrice = createARow(String.valueOf(thisEntry.getKey()),
                        String.valueOf(thisEntry.getValue()));
                tbl_price.addView(rowPrice);
            }
            // Tier rows always come after the key-value rows.
            ArrayList<String> tierPrices = mProduct.getListTierPrice();
            if (tierPrices != null && tierPrices.size() > 0) {
                for (int i = 0; i < tierPrices.size(); i++) {
                    String tierPrice = tierPrices.get(i);
                    TableRow rowPrice = createTierPrice(tierPrice);
                    tbl_price.addView(rowPrice);
                }
            }
        } catch (Exception e) {
            // Any failure, whether from the map lookup or from building a row, drops the whole
            // table and returns null, so callers must check for null.
            Log.e("PriceDetailView ",
                    "--------> createPriceView Exception " + e.getMessage());
            tbl_price = null;
        }
        return tbl_price;
    }

    /**
     * display the first 3 price rows
     */
    public View getPriceDetail() {
        // Returns null when no rows have been cached yet.
        TableLayout tbl_price;

        if (mListRow == null) {
            tbl_price = null;
        } else {
            tbl_price = new TableLayout(mContext);
            int numberRow = mListRow.size();

            // Example: 5 cached rows give a table of rows 0 to 2, while 2 cached rows give both.
            if (numberRow > 3) {
                for (int i = 0; i < 3; i++) {
                    TableRow rowPrice = mListRow.get(i);
                    // A view can have only one parent, so a row still held by an earlier table is
                    // detached first. removeAllViewsInLayout empties that whole earlier table, not
                    // only this row, and does not request a layout pass.
                    ViewParent view = rowPrice.getParent();

                    if (view != null) {
                        ((ViewGroup) view).removeAllViewsInLayout();
                    }
                    tbl_price.addView(rowPrice);
                }

            } else {
                for (int i = 0; i < mListRow.size(); i++) {
                    TableRow rowPrice = mListRow.get(i);
                    ViewParent view = rowPrice.getParent();

                    if (view != null) {
                        ((ViewGroup) view).removeAllViewsInLayout();
                    }
                    tbl_price.addView(rowPrice);
                }
            }
        }

        return tbl_price;
    }

    /**
     * display all row
     */
    public View getFullPriceDetail() {
        TableLayout tbl_price;

        if (mListRow == null) {
            tbl_price = null;
        } else {
            // Moves every cached row into the new table, which leaves any earlier table built from
            // the cache empty.
            tbl_price = new TableLayout(mContext);
            for (int i = 0; i < mListRow.size(); i++) {
                TableRow rowPrice = mListRow.get(i);
                ViewParent view = rowPrice.getParent();

                if (view != null) {
                    ((ViewGroup) view).removeAllViewsInLayout();
                }
                tbl_price.addView(rowPrice);
            }
        }
        return tbl_price;
    }

    /**
     * Uses the same traversal as createPriceView, but the rows go to mListRow instead of a table.
     * On failure, rows added before the error stay cached and nothing is rethrown.
     */
    public void createListRow() {
        try {
            Map<String, String> jsPrice = mComponent.getPriceDetail();
            mListRow = new ArrayList<TableRow>();
            for (Iterator<Entry<String, String>> it = jsPrice.entrySet().iterator(); it.hasNext(); ) {
                Entry<String, String> thisEntry = it.next();
                TableRow rowPrice = createARow(String.valueOf(thisEntry.getKey()),
                        String.valueOf(thisEntry.getValue()));
                mListRow.add(rowPrice);
            }

            ArrayList<String> tierPrices = mProduct.getListTierPrice();
            if (tierPrices != null && tierPrices.size() > 0) {
                for (int i = 0; i < tierPrices.size(); i++) {
                    String tierPrice = tierPrices.get(i);
                    TableRow rowPrice = createTierPrice(tierPrice);
                    mListRow.add(rowPrice);
                }
            }
        } catch (Exception e) {
            Log.e("PriceDetailView ", "--------> createPriceView Exception " + e.getMessage());
        }
    }

    /**
     * Print a row of price with price data is a pair of key - value
     *
     * @return TableRow - a row of price
     */
    protected TableRow createARow(String key, String value) {
        TableRow.LayoutParams paramRow;
        TableRow tbr_price = new TableRow(mContext);
        paramRow = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tbr_price.setLayoutParams(paramRow);

        TextView tvLabel = new TextView(mContext);

        tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        TableRow.LayoutParams paramLabel = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tvLabel.setLayoutParams(paramLabel);
        TextView tvPrice = new TextView(mContext);

        // On tablets, both texts use the text_16 dimension, applied in pixels.
        if (DataLocal.isTablet) {
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimension(Rconfig.getInstance().dimen("text_16")));
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimension(Rconfig.getInstance().dimen("text_16")));
        }

        if (Utils.validateString(key)) {
            if (key.contains("_")) {
                // Only the part after the first underscore is kept, so "a_b_c" gives "b". A key
                // like "a_" splits into one element, so index 1 throws and the caller's catch
                // handles it.
                String[] key_Array = key.split("_");
                key = key_Array[1];
            }
            key = SimiTranslator.getInstance().translate(key);
            tvLabel.setText(key);
            tbr_price.addView(tvLabel);
            // With a value, the label is followed by the price formatted by the store view, parsed
            // as HTML and drawn in the theme price color with a small start margin.
            if (Utils.validateString(value)) {
                String price = StoreViewBaseEntity.getInstance()
                        .getPrice(value);
                String priceColor = AppConfigThemeEntity.getInstance().getPriceColor();

                tvPrice.setTextColor(AppConfigThemeEntity.getInstance().getColor(priceColor));

                tvPrice.setText(Html.fromHtml(price));
                TableRow.LayoutParams paramPrice = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                paramPrice.setMarginStart(Utils.toPixel(5));
                tvPrice.setLayoutParams(paramPrice);
                tbr_price.addView(tvPrice);
            } else {
                // A key without a value is shown as a bold heading row.
                tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            // With no usable key, the formatted price goes into the label view on its own. With
            // neither key nor value, the row is empty.
            if (Utils.validateString(value)) {
                String price = StoreViewBaseEntity.getInstance()
                        .getPrice(value);
                String priceColor = AppConfigThemeEntity.getInstance().getPriceColor();
                tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getColor(priceColor));
                tvLabel.setText(Html.fromHtml(price));
                tbr_price.addView(tvLabel);
            }
        }

        return tbr_price;
    }

    /**
     * Tier price text is shown as given, in bold, without translation or price formatting.
     */
    protected TableRow createTierPrice(String tierPrice) {
        TableRow.LayoutParams paramRow;
        TableRow tbr_price = new TableRow(mContext);
        paramRow = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tbr_price.setLayoutParams(paramRow);

        TextView tvLabel = new TextView(mContext);

        tvLabel.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        TableRow.LayoutParams paramLabel = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tvLabel.setLayoutParams(paramLabel);

        if (DataLocal.isTablet) {
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimension(Rconfig.getInstance().dimen("text_16")));
        }
        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
        tvLabel.setText(tierPrice);
        tbr_price.addView(tvLabel);
        return tbr_price;
    }

    /**
     * Returns 0 when no build has set the cache.
     */
    public int getNumberRow() {
        if (mListRow == null) {
            return 0;
        } else {
            return mListRow.size();
        }
    }

    /**
     * These forwarders only change PriceComponent's state, and no table is rebuilt here.
     */
    public void updateValueBundle(SelectionValueBundleOptionEntity value, boolean isSelected) {
        mComponent.updatePriceForBundle(value, isSelected);
    }

    public void updateValueConfig(ValueAttributeConfigOptionEntity value, boolean isSelected) {
        mComponent.updatePriceForConfigWithConfigOption(value, isSelected);
    }

    public void updateValueGrouped(GroupedOptinEntity value, boolean isSelected) {
        mComponent.updatePriceForGrouped(value, isSelected);
    }

    public void updateValueCustomOption(ValueCustomOptionEntity value, boolean isSelected) {
        mComponent.updatePriceForSimple(value, isSelected);
    }

    public void updateValueCUstomOptionForConfig(ValueCustomOptionEntity value, boolean isSelected) {
        mComponent.updatePriceForConfigWithCustomOption(value, isSelected);
    }
}
