/*
 * Base for one collapsible product-option block: initView inflates the layout, binds the header
 * and body widgets and fills the header, then calls createBodyView so subclasses can add the
 * values. initView must run before headerAction or updatePriceHeader, which use those widgets.
 * Tapping the header toggles the body with a slide and turns the arrow. Here createBodyView and
 * updateValueSelected do nothing, isSelectedValue returns false and getDataForCheckout returns
 * null, as defaults for subclasses to override.
 */
package com.obvofen.core.catalog.product.option;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.SimiOptionEntity;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.transitionseverywhere.Rotate;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;

public class LeaderOptionView implements LeaderOptionDelegate {

	public enum OPERATOR {
		PLUS, MINUS
	}

	protected SimiOptionEntity mSimiOption;
	protected Context mContext;
	protected RelativeLayout rltHeader;
	protected TextView tvName;
	protected TextView tvRequired;
	protected LinearLayout llBody;
	protected ImageView imgArrow;
	protected OptionCallBack mCallBack;
	protected View mView;

	public LeaderOptionView(SimiOptionEntity simiOption) {
		mSimiOption = simiOption;
		// The context is fixed at construction, so inflation uses whatever SimiManager held as
		// current then.
		mContext = SimiManager.getInstance().getCurrentContext();
	}

	public View initView() {
		int id = Rconfig.getInstance().layout("core_component_option_layout");
		mView = LayoutInflater.from(mContext).inflate(id, null, false);

		rltHeader = (RelativeLayout) mView.findViewById(Rconfig.getInstance()
				.id("rlt_header"));
		rltHeader.setBackgroundResource(Rconfig.getInstance().drawable(
				"bottom_line_border"));
		// setBackgroundColor puts a plain colour in place of the border drawable set above, so the
		// header ends up solid grey.
		rltHeader.setBackgroundColor(Color.parseColor("#E8E8E8"));

		imgArrow = (ImageView) mView.findViewById(Rconfig.getInstance().id(
				"img_arrow"));

		llBody = (LinearLayout) mView.findViewById(Rconfig.getInstance().id(
				"ll_body"));

		tvName = (TextView) mView.findViewById(Rconfig.getInstance().id(
				"tv_name"));

		tvRequired = (TextView) mView.findViewById(Rconfig.getInstance().id(
				"tv_required"));

		// Header setup marks the body visible with the up arrow, so every option starts expanded.
		createHeaderView();

		createBodyView();

		return mView;
	}

	protected void createHeaderView() {

		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvName.setEms(50);
		tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
		tvName.setTextColor(Color.parseColor("#131313"));

		String nameOption = getTitleForHeader();

		tvName.setText(nameOption);

		// For optional options tvRequired keeps whatever text the layout gives it.
		if (mSimiOption.isRequired()) {
			tvRequired.setText("*");
			tvRequired.setTextColor(Color.RED);
		}

		rltHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				headerAction();
			}
		});

		Drawable drawable = AppConfigThemeEntity.getInstance().getIcon(
				"ic_arrow_up");
		imgArrow.setImageDrawable(drawable);

		llBody.setVisibility(View.VISIBLE);
	}

	protected String getTitleForHeader() {
		return mSimiOption.getTitle();
	}

	/**
	 * Collapse turns the arrow to 180 degrees and expand turns it back to 0, each animated over
	 * 500 ms; below KitKat the arrow is not turned and only the body toggles. The collapse
	 * transition runs on mView, which must therefore be a ViewGroup.
	 */
	protected void headerAction() {
		if (llBody.getVisibility() == View.VISIBLE) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				TransitionManager.beginDelayedTransition(rltHeader, new Rotate()
						.setDuration(500));
				imgArrow.setRotation(180);
			}

			TransitionManager.beginDelayedTransition((ViewGroup) mView,
					new Slide(Gravity.BOTTOM).setDuration(500));

			llBody.setVisibility(View.GONE);
		} else {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				TransitionManager.beginDelayedTransition(rltHeader, new Rotate()
						.setDuration(500));
				imgArrow.setRotation(0);
			}

			TransitionManager.beginDelayedTransition(llBody, new Slide(
					Gravity.BOTTOM).setDuration(500));
			llBody.setVisibility(View.VISIBLE);
		}
	}

	protected void createBodyView() {
	}

	@Override
	public void updateValueSelected(String id, boolean isSelect) {
	}

	/**
	 * A negative price means no price to show: a required option gets the red asterisk and any
	 * other hides the label. Zero or more shows the price in the theme colour, e.g. 12.5 goes to
	 * getPrice("12.5") wrapped in a font tag.
	 */
	protected void updatePriceHeader(float f_price) {
		if (f_price < 0) {

			if (mSimiOption != null && mSimiOption.isRequired()) {
				tvRequired.setText("*");
				tvRequired.setTextColor(Color.RED);
			} else {
				tvRequired.setVisibility(View.GONE);
			}

		} else {
			tvRequired.setVisibility(View.VISIBLE);

			String priceColor = AppConfigThemeEntity.getInstance()
					.getPriceColor();
			String price = "<font color='" + priceColor + "'>"
					+ StoreViewBaseEntity.getInstance().getPrice(f_price + "")
					+ "</font>";
			tvRequired.setText(Html.fromHtml(price));
		}
	}

	public boolean isSelectedValue() {
		return false;
	}

	public void setCallBack(OptionCallBack callBack) {
		this.mCallBack = callBack;
	}

	public Object getDataForCheckout() {
		return null;
	}

}
