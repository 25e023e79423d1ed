/*
 * Radio-style row for one selection of a single-choice bundle option. It mirrors the multi-choice
 * row but uses the single icon pair.
 */
package com.obvofen.core.catalog.product.option.bundleoption;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionDelegate;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

public class SingleValueBundleOptionView extends ValueBundleOptionView {

	public SingleValueBundleOptionView(
			SelectionValueBundleOptionEntity selection, Context context,
			LeaderOptionDelegate delegate) {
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
					"ic_option_single_selected");
		} else {
			isChecked = false;
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_single");
		}
		this.imgIcon.setImageDrawable(drawable);
	}

	@Override
	protected void updateView(boolean isSelect) {
		if (this.mCallBack != null) {
			mCallBack.updateValueBundle(mSelection, isSelect);
		}

		Drawable drawable;
		if (isSelect) {
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_single_selected");
		} else {
			drawable = AppConfigThemeEntity.getInstance().getIcon(
					"ic_option_single");
		}

		this.imgIcon.setImageDrawable(drawable);
	}
}
