/*
 * Renders the chosen options of a quote item as a two-column table, with a bold label and an HTML
 * value on each row. createOptionView reads the item's "option" JSON array and calls createRow for
 * each entry whose title and value are both non-blank. The label and value views take their text
 * colour from the theme's content colour, and on tablets both use 16sp text.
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
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionCheckoutComponent {

	protected QuoteItemEntity mQuoteItemEntity;
	protected Context mContext;
	protected TableLayout tbl_price;

	public OptionCheckoutComponent(QuoteItemEntity quoteItemEntity) {
		this.mQuoteItemEntity = quoteItemEntity;
		// Views are built with the context that was current when this component was constructed,
		// not when createOptionView runs.
		this.mContext = SimiManager.getInstance().getCurrentContext();
	}

	public View createOptionView() {
		tbl_price = new TableLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tbl_price.setLayoutParams(param);
		// Column 1 is the value column, because createRow adds the label first and the value
		// second, so long values shrink to fit the width.
		tbl_price.setColumnShrinkable(1, true);
		try {
			// A missing "option" key, or an entry without "option_title" or "option_value", throws
			// JSONException, which is caught below; rows added before the failure stay, and the
			// table is still returned.
			JSONArray optionArr = mQuoteItemEntity.getJSONObject()
					.getJSONArray("option");

			if (optionArr != null) {
				for (int i = 0; i < optionArr.length(); i++) {
					JSONObject optionObj = optionArr.getJSONObject(i);
					String label = optionObj.getString("option_title");
					String value = optionObj.getString("option_value");
					// An entry with a blank title or value is skipped and adds no row.
					if (Utils.validateString(label)
							&& Utils.validateString(value)) {
						TableRow row = this.createRow(label, value);
						tbl_price.addView(row);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tbl_price;
	}

	protected TableRow createRow(String label, String value) {
		TableRow tbr_price = new TableRow(mContext);
		TableRow.LayoutParams paramRow = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		tbr_price.setLayoutParams(paramRow);

		TextView tvLabel = new TextView(mContext);
		TableRow.LayoutParams paramLabel = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		tvLabel.setLayoutParams(paramLabel);
		tvLabel.setTextColor(AppConfigThemeEntity.getInstance()
				.getContentColor());
		tvLabel.setText(label);
		tvLabel.setTypeface(tvLabel.getTypeface(), Typeface.BOLD);
		tbr_price.addView(tvLabel);

		TextView tvValue = new TextView(mContext);
		TableRow.LayoutParams paramPrice = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		// setMarginStart follows layout direction, so the gap sits left of the value in
		// left-to-right layouts and right of it in right-to-left ones.
		paramPrice.setMarginStart(Utils.toPixel(5));
		tvValue.setLayoutParams(paramPrice);
		tvValue.setTextColor(AppConfigThemeEntity.getInstance()
				.getContentColor());
		// Only the value is parsed as HTML, so markup in option values shows formatted while the
		// label stays plain text.
		tvValue.setText(Html.fromHtml(value));
		tbr_price.addView(tvValue);

		if (DataLocal.isTablet) {
			tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		}
		return tbr_price;
	}

}
