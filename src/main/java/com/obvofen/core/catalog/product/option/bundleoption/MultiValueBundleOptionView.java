/*
 * Checkbox-style row for one selection of a multi-choice bundle option. It shows the selection
 * name and switches between the multi icon pair according to the checked state.
 */
package com.obvofen.core.catalog.product.option.bundleoption;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

public class MultiValueBundleOptionView extends ValueBundleOptionView {

	public MultiValueBundleOptionView(SelectionValueBundleOptionEntity selection,
			Context context, LeaderOptionDelegate delegate) {
		super(selection, context, delegate);
	}

	@Override
	protected String getTitle() {
		return mSelection.getName();
	}

	@Override
	protected void restoreState() {
		Drawable drawable;
		if (mSelection.isChecked()) {
			isChecked = true;
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_multi_selected");
		} else {
			isChecked = false;
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_multi");
		}
		this.imgIcon.setImageDrawable(drawable);
	}

	@Override
	protected void updateView(boolean isSelect) {
		// Reports the change to the callback before the icon is swapped. The checked flags
		// themselves are set by the caller.
		if (this.mCallBack != null) {
			mCallBack.updateValueBundle(mSelection, isSelect);
		}

		Drawable drawable;
		if (isSelect) {
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_multi_selected");
		} else {
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_multi");
		}

		this.imgIcon.setImageDrawable(drawable);
	}

	@Override
	public SelectionValueBundleOptionEntity getDataForCheckout() {
		return mSelection;
	}
}
