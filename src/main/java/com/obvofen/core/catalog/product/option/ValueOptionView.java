/*
 * Base row for one selectable option value: createView inflates a layout, binds the title, price
 * and icon views, and sends taps on the row to selectValueAction. Subclasses fill the empty hooks.
 * restoreState runs after the child views are bound and before text is set, so it can use imgIcon.
 * mContext must be set before createView, and findView works only after it, since it searches
 * mView.
 */
package com.obvofen.core.catalog.product.option;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;

public class ValueOptionView {

	protected Context mContext;
	protected View mView;
	protected boolean isChecked;
	protected LeaderOptionDelegate mDelegate;
	protected OptionCallBack mCallBack;

	protected RelativeLayout rltOption;
	protected TextView tvTitle;
	protected TextView tvPrice;
	protected ImageView imgIcon;

	public View createView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		int idView = Rconfig.getInstance().layout("core_value_option_layout");
		mView = inflater.inflate(idView, null, false);

		rltOption = (RelativeLayout) findView("rlt_option");
		tvTitle = (TextView) findView("tv_title");
		tvPrice = (TextView) findView("tv_price");
		imgIcon = (ImageView) findView("img_icon");

		this.restoreState();

		String title = this.getTitle();
		// The base getTitle returns null, so a title is set only when a subclass supplies text
		// that Utils.validateString accepts.
		if (Utils.validateString(title)) {
			tvTitle.setText(title);
		}

		rltOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectValueAction();
			}
		});

		String price = this.getPrice();
		if (Utils.validateString(price)) {
			// The price string is HTML markup, which is rendered into styled text here.
			tvPrice.setText(Html.fromHtml(price));
		}

		return mView;

	}

	protected void restoreState() {

	}

	protected void selectValueAction() {

	}

	protected void updateView(boolean isSelect) {

	}

	protected String getTitle() {
		return null;
	}

	protected String getPrice() {
		return null;
	}

	public void unSelectValue() {

	}

	public Object getDataForCheckout() {
		return null;
	}

	/**
	 * Reads the local flag; subclasses may report from their data instead.
	 */
	public boolean isSelectedValue() {
		return this.isChecked;
	}

	protected View findView(String id) {
		int idView = Rconfig.getInstance().id(id);
		return mView.findViewById(idView);
	}

	public void setDelegate(LeaderOptionDelegate delegate) {
		this.mDelegate = delegate;
	}

	public void setCallBack(OptionCallBack callBack) {
		this.mCallBack = callBack;
	}

}
