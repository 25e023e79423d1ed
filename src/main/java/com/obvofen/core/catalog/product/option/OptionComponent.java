/*
 * Builds the options panel for one product and writes the shopper's choices back into it. The
 * constructor parses the product and records its type; createOptionView then stacks, in a vertical
 * LinearLayout, at most one type-specific manager view followed by a custom-option view, giving
 * each manager mCallBack as it is created. getProductForUpdatePrice copies each manager's checkout
 * data into the product, and isSelectCompleteOption asks only the custom-option manager. Call
 * setCallBack before createOptionView.
 */
package com.obvofen.core.catalog.product.option;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.BundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.option.bundleoption.ManageBundleOption;
import com.obvofen.core.catalog.product.option.configoption.ManageConfigOption;
import com.obvofen.core.catalog.product.option.customoption.ManageCustomOption;
import com.obvofen.core.catalog.product.option.groupoption.ManageGroupOption;

import java.util.ArrayList;

public class OptionComponent {

	protected Context mContext;
	protected ProductEntity mProduct;
	protected ManageCustomOption mManageCustomOption;
	protected ManageConfigOption mManageConfigOption;
	protected ManageBundleOption mManageBundleOption;
	protected ManageGroupOption mManageGroup;
	protected OptionCallBack mCallBack;
	protected ProductEntity.ProductType mTypeProduct;

	public OptionComponent(ProductEntity product) {
		mProduct = product;
		// Parsing comes first so that the type read next comes from the parsed product.
		mProduct.parse();
		mTypeProduct = mProduct.getTypeProduct();
		mContext = SimiManager.getInstance().getCurrentContext();
	}

	public View createOptionView() {

		LinearLayout ll_optionView = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_optionView.setOrientation(LinearLayout.VERTICAL);
		ll_optionView.setLayoutParams(params);

		// Only bundle, grouped and configurable products get a type-specific view; e.g. any other
		// type with custom options yields a panel holding just the custom-option view.
		if (mTypeProduct == ProductEntity.ProductType.BUNDLE) {
			View bundleOption = createBundleOptionView();
			if (bundleOption != null) {
				ll_optionView.addView(bundleOption);
			}
		} else if (mTypeProduct == ProductEntity.ProductType.GROUPED) {
			View groupOption = createGroupOptionView();
			if (groupOption != null) {
				ll_optionView.addView(groupOption);
			}
		} else if (mTypeProduct == ProductEntity.ProductType.CONFIGURABLE) {
			View configOption = createConfigOptionView();
			if (configOption != null) {
				ll_optionView.addView(configOption);
			}
		}

		// Custom options are added last, for every product type.
		View customOption = createCustomOptionView();
		if (customOption != null) {
			ll_optionView.addView(customOption);
		}

		return ll_optionView;
	}

	/**
	 * Each create method leaves its manager field null when the product lacks that option, which
	 * the null checks in getProductForUpdatePrice and isSelectCompleteOption rely on.
	 */
	protected View createCustomOptionView() {

		View customOption = null;

		if (mProduct.hasCustomOption()) {
			mManageCustomOption = new ManageCustomOption(
					mProduct.getCustomOption());
			mManageCustomOption.setCallBack(mCallBack);
			customOption = mManageCustomOption.creatView();
		}

		return customOption;
	}

	protected View createBundleOptionView() {

		View bundleOption = null;

		if (mProduct.hasBundleOption()) {
			mManageBundleOption = new ManageBundleOption(
					mProduct.getBundleOption());
			mManageBundleOption.setCallBack(mCallBack);
			bundleOption = mManageBundleOption.createView();
		}

		return bundleOption;
	}

	protected View createConfigOptionView() {
		View configOption = null;

		if (mProduct.hasConfigOptin()) {
			mManageConfigOption = new ManageConfigOption(
					mProduct.getConfigOption());
			mManageConfigOption.setCallBack(mCallBack);
			configOption = mManageConfigOption.creatView();
		}
		return configOption;
	}

	protected View createGroupOptionView() {
		View groupOption = null;

		if (mProduct.hasGroupOption()) {
			mManageGroup = new ManageGroupOption(mProduct.getGroupOption());
			mManageGroup.setCallBack(mCallBack);
			groupOption = mManageGroup.creatView();
		}
		return groupOption;
	}

	/**
	 * Writes each created manager's checkout data back into mProduct and returns that same
	 * instance; before createOptionView all managers are null and the product is returned
	 * unchanged. Each cast assumes the matching manager returns that type.
	 */
	public ProductEntity getProductForUpdatePrice() {

		if (mManageCustomOption != null && mProduct.hasCustomOption()) {
			ArrayList<CustomOptionEntity> customOptionEntities = (ArrayList<CustomOptionEntity>) mManageCustomOption
					.getDataForCheckout();

			mProduct.setCustomOption(customOptionEntities);

		}

		if (mManageConfigOption != null && mProduct.hasConfigOptin()) {
			ConfigOptionEntity configOptionEntity = (ConfigOptionEntity) mManageConfigOption
					.getDataForCheckout();
			mProduct.setConfigOption(configOptionEntity);
		}

		if (mManageGroup != null && mProduct.hasGroupOption()) {
			ArrayList<GroupedOptinEntity> groups = (ArrayList<GroupedOptinEntity>) mManageGroup
					.getDataForCheckout();
			mProduct.setGroupOption(groups);
		}

		if (mManageBundleOption != null && mProduct.hasBundleOption()) {
			BundleOptionEntity bundleOptionEntity = (BundleOptionEntity) mManageBundleOption
					.getDataForCheckout();
			mProduct.setBundleOption(bundleOptionEntity);
		}

		return mProduct;
	}

	/**
	 * Whether every required custom option has its value chosen; true without custom options.
	 */
	public boolean isSelectCompleteOption() {

		// Before createOptionView the manager is null, so the result is true.
		if (mManageCustomOption != null && mProduct.hasCustomOption()) {
			return mManageCustomOption.isSelectCompleteOption();
		}
		return true;
	}

	/**
	 * Managers copy the callback when created, so a callback set after createOptionView does not
	 * reach them.
	 */
	public void setCallBack(OptionCallBack callBack) {
		this.mCallBack = callBack;
	}
}
