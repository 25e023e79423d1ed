/*
 * Builds the row-total price table for a quote item, choosing how tax is shown from the store tax
 * setting. createPriceView reads StoreViewTaxEntity's price value and picks a builder: "1" shows
 * getRowTotal, "2" shows getRowTotalInclTax, and "3" shows both with translated "Incl. Tax" and
 * "Excl. Tax" labels. Any other value yields an empty table. Each builder hands a key and value to
 * createARow, which lays out the row according to which of the two are non-blank.
 */
package com.obvofen.core.checkout.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewTaxEntity;

public class PriceCheckoutComponent {

    protected QuoteItemEntity mQuoteItemEntity;
    protected Context mContext;
    protected TableLayout tbl_price;

    public PriceCheckoutComponent(QuoteItemEntity quoteItemEntity) {
        this.mQuoteItemEntity = quoteItemEntity;
        this.mContext = SimiManager.getInstance().getCurrentContext();
    }

    public View createPriceView() {
        tbl_price = new TableLayout(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tbl_price.setLayoutParams(param);
        // The setting is compared as a string, so "1", "2" and "3" must match exactly.
        String showPriceType = StoreViewTaxEntity.getInstance().getPrice();

        switch (showPriceType) {
            case "1":
                this.createPriceType1();
                break;
            case "2":
                this.createPriceType2();
                break;
            case "3":
                this.createPriceType3();
                break;
            // An unrecognised setting returns the table with no rows.
            default:
                break;
        }
        return tbl_price;

    }

    protected void createPriceType1() {
        // The key is the four-letter string "null", not a null reference; createARow passes it to
        // Utils.validateString like any other label.
        TableRow rowPrice = this.createARow("null",
                String.valueOf(mQuoteItemEntity.getRowTotal()));
        tbl_price.addView(rowPrice);

    }

    protected void createPriceType2() {

        TableRow rowPrice = this.createARow("null",
                String.valueOf(mQuoteItemEntity.getRowTotalInclTax()));
        tbl_price.addView(rowPrice);

    }

    /**
     * The including-tax row is added first, so it appears above the excluding-tax row.
     */
    protected void createPriceType3() {
        // include tax
        TableRow pinclTaxRow = this.createARow(
                SimiTranslator.getInstance().translate("Incl. Tax"),
                String.valueOf(mQuoteItemEntity
                        .getRowTotalInclTax()));
        tbl_price.addView(pinclTaxRow);
        // exclude tax
        TableRow pexpTaxRow = this.createARow(SimiTranslator.getInstance()
                        .translate("Excl. Tax"),
                String.valueOf(mQuoteItemEntity.getRowTotal()));
        tbl_price.addView(pexpTaxRow);
    }

    /**
     * Builds one row from a label key and a raw price value. With both non-blank it shows the
     * label and then the formatted price in the theme price colour. With only a key it shows the
     * label alone in bold. With only a value it puts the formatted price into the label view
     * itself as a single cell. With neither it returns an empty row.
     */
    protected TableRow createARow(String key, String value) {
        TableRow tbr_price = new TableRow(mContext);
        TableRow.LayoutParams paramRow = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tbr_price.setLayoutParams(paramRow);

        TextView tvLabel = new TextView(mContext);
        TableRow.LayoutParams paramLabel = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tvLabel.setLayoutParams(paramLabel);
        tvLabel.setTextColor(AppConfigThemeEntity.getInstance()
                .getContentColor());

        // tvPrice gets layout params and is attached only in the branch where both key and value
        // are present.
        TextView tvPrice = new TextView(mContext);
        tvPrice.setTextColor(AppConfigThemeEntity.getInstance()
                .getContentColor());

        if (DataLocal.isTablet) {
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        }

        if (Utils.validateString(key)) {
            // A key containing underscores is cut to its second segment, for example
            // "tax_Shipping" becomes "Shipping" and "a_b_c" becomes "b".
            if (key.contains("_")) {
                String[] key_split = key.split("_");
                key = key_split[1];
            }
            tvLabel.setText(key);
            tbr_price.addView(tvLabel);

            if (Utils.validateString(value)) {
                // Set price
                value = StoreViewBaseEntity.getInstance().getPrice(value);
                String priceColor = AppConfigThemeEntity.getInstance()
                        .getPriceColor();
                // The price colour replaces the content colour set when tvPrice was created.
                tvPrice.setTextColor(AppConfigThemeEntity.getInstance()
                        .getColor(priceColor));
                tvPrice.setText(Html.fromHtml(value));
                TableRow.LayoutParams paramPrice = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                // The margin keeps the price a small gap from the label on its start side.
                paramPrice.setMarginStart(Utils.toPixel(5));

                tvPrice.setLayoutParams(paramPrice);
                tbr_price.addView(tvPrice);
            } else {
                // Label only: show it bold
                tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
            }

        } else {
            // With no label, the price goes into tvLabel so the row has a single cell, and tvPrice
            // is left unused.
            if (Utils.validateString(value)) {
                // Set price
                value = StoreViewBaseEntity.getInstance().getPrice(value);
                String priceColor = AppConfigThemeEntity.getInstance()
                        .getPriceColor();
                tvLabel.setTextColor(AppConfigThemeEntity.getInstance()
                        .getColor(priceColor));
                tvLabel.setText(Html.fromHtml(value));
                tbr_price.addView(tvLabel);
            }
        }

        // When both key and value are blank the row has no children.
        return tbr_price;
    }

}
