/*
 * Routes a home screen category tap to a screen. openCateWithCategory hands the category to
 * mCallBack when one is set. Otherwise it opens the category page or the product list through
 * SimiManager, passing the category's id and name in a map keyed by KeyData constants.
 */
package com.obvofen.core.home.component;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.ValueData;
import com.obvofen.core.home.callback.CateHomeCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CateHomeComponent extends SimiComponent {

	protected CateHomeCallBack mCallBack;

	public void openCateWithCategory(CategoryEntity cate) {
		if (mCallBack != null) {
			mCallBack.openCate(cate);
		} else {
			// A category with children opens its category page when DataLocal.isTablet is false,
			// and the product list when it is true; for example, hasChild true with isTablet true
			// goes to openListProduct. A category without children always opens the product list.
			if (cate.hasChild()) {
				if (DataLocal.isTablet) {
					openListProduct(cate);
				} else {
					openCategoryPage(cate);
				}
			} else {
				openListProduct(cate);
			}
		}
	}

	protected void openCategoryPage(CategoryEntity cate) {
		HashMap<String, Object> hmData = new HashMap<String, Object>();
		hmData.put(KeyData.CATEGORY.CATEGORY_ID, cate.getID());
		hmData.put(KeyData.CATEGORY.CATEGORY_NAME, cate.getName());
		JSONObject json = new JSONObject();
		// A JSONException only prints its trace, and the category still opens below.
		try {
			json.put("Open from", "Open from Home Screen");
			json.put("Category Name", cate.getName());
			SimiManager.getInstance().trackWithMixpanel("Category", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SimiManager.getInstance().openCategory(hmData);
	}

	protected void openListProduct(CategoryEntity cate) {
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put(KeyData.CATEGORY_DETAIL.TYPE, ValueData.CATEGORY_DETAIL.CATE);
		hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cate.getName());
		hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, cate.getID());

		SimiManager.getInstance().openCategoryDetail(hm);
	}

	public CateHomeCallBack getCallBack() {
		return mCallBack;
	}

	public void setCallBack(CateHomeCallBack callBack) {
		this.mCallBack = callBack;
	}

}
