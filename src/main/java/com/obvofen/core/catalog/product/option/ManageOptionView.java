/*
 * Base for option managers, holding a callback and a top margin of Utils.toPixel(2); creatView and
 * getDataForCheckout return null until a subclass overrides them.
 */
package com.obvofen.core.catalog.product.option;

import android.content.Context;
import android.view.View;

import com.obvofen.core.common.Utils;

public class ManageOptionView {

	protected Context mContext;
	protected int mTopMargin = Utils.toPixel(2);
	protected OptionCallBack mCallBack;

	public ManageOptionView() {

	}

	public View creatView() {
		return null;
	}

	public void setCallBack(OptionCallBack callBack) {
		this.mCallBack = callBack;
	}

	public Object getDataForCheckout() {
		return null;
	}
}
