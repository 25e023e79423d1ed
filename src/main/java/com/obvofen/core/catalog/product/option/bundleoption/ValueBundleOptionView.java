/*
 * Shared behaviour for bundle selection rows. A tap toggles the checked state, keeps the selection
 * entity in step, and tells the leader through the delegate. The row also builds the HTML price
 * text.
 */
package com.obvofen.core.catalog.product.option.bundleoption;

import android.content.Context;

import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;
import com.obvofen.core.catalog.product.option.ValueOptionView;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

public class ValueBundleOptionView extends ValueOptionView {

	protected SelectionValueBundleOptionEntity mSelection;

	/**
	 * No view exists until createView is called. The delegate must not be null, since every tap
	 * calls it.
	 */
	public ValueBundleOptionView(SelectionValueBundleOptionEntity selection,
			Context context, LeaderOptionDelegate delegate) {
		mSelection = selection;
		mDelegate = delegate;
		mContext = context;
	}

	@Override
	protected void selectValueAction() {
		if (isChecked) {
			isChecked = false;
		} else {
			isChecked = true;
		}
		selectValue(isChecked);
	}

	/**
	 * The entity is marked before the delegate runs, so any isSelectedValue check during the
	 * leader's sweep sees the new state.
	 */
	protected void selectValue(boolean isSelect) {
		this.updateView(isSelect);
		mSelection.setChecked(isSelect);
		mDelegate.updateValueSelected(mSelection.getId(), isSelect);
	}

	@Override
	public void unSelectValue() {
		isChecked = false;
		mSelection.setChecked(false);
		updateView(false);
	}

	@Override
	public SelectionValueBundleOptionEntity getDataForCheckout() {
		return mSelection;
	}

	@Override
	public boolean isSelectedValue() {
		return mSelection.isChecked();
	}

	@Override
	protected String getPrice() {
		StringBuilder builder = new StringBuilder();
		float jsIncl = mSelection.getPriceInclTax();
		float jsExcl = mSelection.getPriceExclTax();
		if (jsIncl > 0) {
			builder.append("<html>");
			if (jsExcl > 0) {
				String label = SimiTranslator.getInstance().translate(
						"Excl. Tax");
				builder.append(label);
				builder.append(": ");

				String exclPrice = StoreViewBaseEntity.getInstance().getPrice(
						String.valueOf(jsExcl));
				builder.append("<font color ='"
						+ AppConfigThemeEntity.getInstance().getPriceColor()
						+ "'>");
				builder.append(exclPrice);
				builder.append("</font>");
				builder.append("<br>");
			}

			String label = SimiTranslator.getInstance().translate("Incl. Tax");
			builder.append(label);
			builder.append(": ");

			String inclPrice = String.valueOf(jsIncl);
			inclPrice = StoreViewBaseEntity.getInstance().getPrice(inclPrice);
			builder.append("<font color ='"
					+ AppConfigThemeEntity.getInstance().getPriceColor() + "'>");
			builder.append(inclPrice);
			builder.append("</font>");

			builder.append("</html>");
		} else {
			builder.append("<html>");
			float fPrice = mSelection.getPrice();
			String price = String.valueOf(fPrice);
			price = StoreViewBaseEntity.getInstance().getPrice(price);
			builder.append("<font color ='"
					+ AppConfigThemeEntity.getInstance().getPriceColor() + "'>");
			builder.append(price);
			builder.append("</font>");
			builder.append("</html>");
		}
		return builder.toString();
	}
}
