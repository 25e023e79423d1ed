/*
 * Groups the selections of one bundle option. It builds a child row per selection, single- or
 * multi-choice as the option entity says, and passes itself to each row as the delegate. A tap on
 * a row comes back through updateValueSelected, which either keeps only one row selected or keeps
 * a running price sum, and shows the result in the header. getDataForCheckout then writes each
 * row's selection entity back into the option entity.
 */
package com.obvofen.core.catalog.product.option.bundleoption;

import android.view.View;

import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.SimiOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueBundleOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionView;

import java.util.ArrayList;

public class LeaderBundleOptionView extends LeaderOptionView {

	protected boolean isMulti;
	protected ArrayList<SelectionValueBundleOptionEntity> mSelections;
	protected float mTotalPrice;
	protected ArrayList<ValueBundleOptionView> mSelectionViews;

	/**
	 * The entity must be a ValueBundleOptionEntity, or the cast fails.
	 */
	public LeaderBundleOptionView(SimiOptionEntity optionEntity) {
		super(optionEntity);
		isMulti = ((ValueBundleOptionEntity) optionEntity).isMulti();
		mSelections = ((ValueBundleOptionEntity) optionEntity).getSelections();
	}

	@Override
	protected void createBodyView() {
		mSelectionViews = new ArrayList<>();
		for (int i = 0; i < mSelections.size(); i++) {
			SelectionValueBundleOptionEntity selection = mSelections.get(i);
			ValueBundleOptionView selectionView;
			if (isMulti) {
				selectionView = new MultiValueBundleOptionView(selection,
						mContext, this);
			} else {
				selectionView = new SingleValueBundleOptionView(selection,
						mContext, this);
			}
			// The callback is copied at this point, so it must be set on this view before the body
			// is built.
			selectionView.setCallBack(mCallBack);
			View view = selectionView.createView();
			llBody.addView(view);
			mSelectionViews.add(selectionView);
		}
	}

	@Override
	public void updateValueSelected(String idValue, boolean isSelect) {
		if (isMulti) {
			selectMultiAction(idValue, isSelect);
		} else {
			selectSingleAction(idValue, isSelect);
		}
	}

	/**
	 * Relies on every row being a single-choice view, which createBodyView ensures when isMulti is
	 * false. The matched row's price goes to the header, and every other selected row is cleared,
	 * which leaves the tapped row as the only selected one.
	 */
	protected void selectSingleAction(String idSelection, boolean isSelect) {
		for (int i = 0; i < mSelectionViews.size(); i++) {
			SingleValueBundleOptionView singleView = (SingleValueBundleOptionView) mSelectionViews
					.get(i);
			SelectionValueBundleOptionEntity selectionEntity = singleView
					.getDataForCheckout();
			String id = selectionEntity.getId();
			if (id.equals(idSelection)) {
				float price = selectionEntity.getPrice();
				this.updatePriceHeader(price);
			} else {
				if (singleView.isSelectedValue()) {
					singleView.unSelectValue();
				}
			}
		}
	}

	/**
	 * Keeps a running sum of selected prices. Starting from 0, selecting 10 and then 5 gives 15,
	 * and deselecting the 10 gives 5. A negative sum is clamped to 0.
	 */
	protected void selectMultiAction(String idSelection, boolean isSelect) {
		for (int i = 0; i < mSelectionViews.size(); i++) {
			MultiValueBundleOptionView multiView = (MultiValueBundleOptionView) mSelectionViews
					.get(i);
			SelectionValueBundleOptionEntity selectionEntity = multiView
					.getDataForCheckout();
			String id = selectionEntity.getId();
			if (id.equals(idSelection)) {
				float price = selectionEntity.getPrice();
				if (isSelect) {
					mTotalPrice = mTotalPrice + price;
				} else {
					mTotalPrice = mTotalPrice - price;
				}
				if (mTotalPrice < 0) {
					mTotalPrice = 0;
				}
				this.updatePriceHeader(mTotalPrice);
			}
		}
	}

	@Override
	public ValueBundleOptionEntity getDataForCheckout() {
		ValueBundleOptionEntity value = (ValueBundleOptionEntity) mSimiOption;
		// When no rows have been built, the option entity is returned as it is.
		if (mSelectionViews != null && mSelectionViews.size() > 0) {
			ArrayList<SelectionValueBundleOptionEntity> array = new ArrayList<>();
			for (int i = 0; i < mSelectionViews.size(); i++) {
				ValueBundleOptionView selectionView = mSelectionViews.get(i);
				SelectionValueBundleOptionEntity selectionEntity = selectionView
						.getDataForCheckout();
				array.add(selectionEntity);
			}
			value.setSelections(array);
		}
		return value;
	}
}
