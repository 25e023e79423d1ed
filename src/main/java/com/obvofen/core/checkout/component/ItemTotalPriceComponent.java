/*
 * Builds one label-and-price line for a checkout total from an ItemTotalPriceEntity. createView
 * inflates the layout, looks up the two text views, applies the theme colours and the tablet text
 * size, and then calls initPrice to fill them. initPrice needs tvLabel and tvPrice already
 * assigned by createView.
 */
package com.obvofen.core.checkout.component;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.checkout.entity.ItemTotalPriceEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

/**
 * Component showing a labelled total price line.
 */

public class ItemTotalPriceComponent extends SimiComponent {

	protected TextView tvLabel;
	protected TextView tvPrice;

	protected ItemTotalPriceEntity mItemEntity;

	public ItemTotalPriceComponent(ItemTotalPriceEntity itemEntity) {
		mItemEntity = itemEntity;
	}

	/**
	 * Function create view from layout
	 * 
	 * @return View
	 */
	@Override
	public View createView() {
		rootView = this.findLayout("core_item_component_total_price");
		tvLabel = (TextView) this.findView("tvLabel");
		tvLabel.setTextColor(Color.parseColor("#000000"));

		tvPrice = (TextView) this.findView("tvPrice");
		String priceColor = AppConfigThemeEntity.getInstance().getPriceColor();
		tvPrice.setTextColor(AppConfigThemeEntity.getInstance().getColor(
				priceColor));

		if (DataLocal.isTablet) {
			tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		// initPrice runs last because it writes into tvLabel and tvPrice, which are only set by
		// the findView calls above.
		this.initPrice();
		return rootView;
	}

	/**
	 * 
	 * Function init price
	 * 
	 * @return void
	 */
	protected void initPrice() {
		String title = mItemEntity.getTitle();
		// A blank title leaves the label with the layout's own text.
		if (Utils.validateString(title)) {
			tvLabel.setText(title);
		}

		String value = mItemEntity.getValue();

		boolean isCustomField = mItemEntity.isCustomField();
		// Custom fields prefer the preformatted valueString, shown as plain text; only when that
		// is blank is the raw value passed through the store price formatter and rendered as HTML.
		if (isCustomField) {
			String valueString = mItemEntity.getValueString();
			if (Utils.validateString(valueString)) {
				tvPrice.setText(valueString);
			} else {
				value = StoreViewBaseEntity.getInstance().getPrice(value);
				tvPrice.setText(Html.fromHtml(value));
			}
		} else {
			// For ordinary totals a blank value leaves tvPrice unchanged.
			if (Utils.validateString(value)) {
				value = StoreViewBaseEntity.getInstance().getPrice(value);
				tvPrice.setText(Html.fromHtml(value));
			}
		}
	}
}
