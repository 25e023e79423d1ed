/*
 * Builds the view for a whole bundle product: a vertical layout holding one LeaderBundleOptionView
 * per option value of the bundle entity, each spaced by mTopMargin. The views are kept in
 * mBundleViews so that getDataForCheckout can collect each option's current selections and store
 * them back into the same bundle entity it returns.
 */
package com.obvofen.core.catalog.product.option.bundleoption;

import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.BundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueBundleOptionEntity;
import com.obvofen.core.catalog.product.option.ManageOptionView;

import java.util.ArrayList;

public class ManageBundleOption extends ManageOptionView {

	protected BundleOptionEntity mBundleOptionEntity;
	protected ArrayList<LeaderBundleOptionView> mBundleViews;

	public ManageBundleOption(BundleOptionEntity bundleOptionEntity) {
		super();
		mBundleOptionEntity = bundleOptionEntity;
		// The context is taken from the current screen and is not passed in.
		mContext = SimiManager.getInstance().getCurrentContext();
	}

	public View createView() {
		LinearLayout llBundleView = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llBundleView.setOrientation(LinearLayout.VERTICAL);
		llBundleView.setLayoutParams(params);

		ArrayList<ValueBundleOptionEntity> values = mBundleOptionEntity
				.getValue();
		// With no values, mBundleViews stays null, the layout is returned empty, and
		// getDataForCheckout returns the entity unchanged.
		if (values != null && values.size() > 0) {
			mBundleViews = new ArrayList<>();
			for (int i = 0; i < values.size(); i++) {
				ValueBundleOptionEntity value = values.get(i);
				LeaderBundleOptionView bundleView = new LeaderBundleOptionView(
						value);
				// mCallBack is handed on here, so it must be set before createView.
				bundleView.setCallBack(mCallBack);
				View view = bundleView.initView();
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				param.topMargin = mTopMargin;
				llBundleView.addView(view, param);
				mBundleViews.add(bundleView);
			}
		}

		return llBundleView;
	}

	@Override
	public Object getDataForCheckout() {
		if (mBundleViews != null && mBundleViews.size() > 0) {
			ArrayList<ValueBundleOptionEntity> values = new ArrayList<>();
			for (int i = 0; i < mBundleViews.size(); i++) {
				LeaderBundleOptionView bundleView = mBundleViews.get(i);
				ValueBundleOptionEntity value = bundleView.getDataForCheckout();
				values.add(value);
			}
			// Replaces the value list with the objects the option views returned.
			mBundleOptionEntity.setValue(values);
		}
		return mBundleOptionEntity;
	}

}
