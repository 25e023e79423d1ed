/*
 * Base for a UI block that wraps a ViewGroup, draws data from a SimiCollection into it and
 * announces each draw through SimiEvent. updateView runs drawView, which subclasses override, then
 * dispatches an event named after the concrete class. The event carries the block, the collection
 * and the view, plus anything addMoreDataForEvent adds. Two loading styles are offered: an inline
 * one that hides the block's children and overlays an inflated loading view, and a modal
 * ProgressDialog created on first use. Both tint the spinner with the theme's loading colour when
 * one is configured.
 */
package com.obvofen.core.base.block;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.HashMap;

public class SimiBlock implements SimiDelegate {
	protected ProgressDialog pd_loading;
	/**
	 * Lets showDialogLoading and dismissDialogLoading create pd_loading only on their first call.
	 */
	protected boolean isInitDialogLoading = false;
	// view after init
	protected View mView;
	// context from the caller
	protected Context mContext;
	// view from block
	protected ViewGroup viewGroup;
	/**
	 * Inline loading overlay inflated by initLoading, then added to and removed from viewGroup by
	 * showLoading and dismissLoading.
	 */
	protected View progressDialogView;

	/**
	 * Leaves the view, context, viewGroup and loading view unset, so the loading methods and
	 * findView need them assigned first.
	 */
	public SimiBlock() {
		super();

	}

	public SimiBlock(View mView, Context mContext) {
		super();
		this.mView = mView;
		this.mView.setBackgroundColor(AppConfigThemeEntity.getInstance()
				.getAppBackground());
		this.mContext = mContext;
		// The cast requires mView to be a ViewGroup, since loading children are hidden and added
		// through it. initLoading must run after mContext and viewGroup are set.
		this.viewGroup = (ViewGroup) this.mView;
		initLoading();
	}

	public View getView() {
		return mView;
	}

	public void initView() {

	}

	/**
	 * Inflates the blocking loading layout.
	 */
	protected void initLoading() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated against viewGroup with attachToRoot false, so it gets fitting layout params
		// without being added yet.
		progressDialogView = inflater.inflate(
				Rconfig.getInstance().layout("core_base_loading"), viewGroup,
				false);
		ProgressBar prbLoading = (ProgressBar) progressDialogView
				.findViewById(Rconfig.getInstance().id("loading_screen"));
		String color_loading = AppConfigThemeEntity.getInstance()
				.getLoadingColor();
		if (Utils.validateString(color_loading)) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
			// as one not shaped like '#RRGGBB' or a known colour name.
			int colorLoading = Color.parseColor(color_loading);
			prbLoading.getIndeterminateDrawable().setColorFilter(colorLoading,
					PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Hides the block's children and shows the loading view.
	 */
	@Override
	public void showLoading() {
		// The overlay must not already be attached, because addView throws for a child that has a
		// parent. Each showLoading therefore needs the previous dismissLoading fade to finish
		// first.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			viewGroup.getChildAt(i).setVisibility(View.GONE);
		}
		viewGroup.addView(progressDialogView);
	}

	/**
	 * Fades out the loading view and shows the block's children again.
	 */
	@Override
	public void dismissLoading() {
		// Removal waits for the 500 ms fade to end, so the children reappear only after the
		// overlay has faded out.
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(500);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewGroup.removeView(progressDialogView);
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					View v = viewGroup.getChildAt(i);
					// ProgressBar children stay hidden. Every other child is made visible,
					// including any that were hidden before showLoading.
					if (!(v instanceof ProgressBar)) {
						v.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		progressDialogView.startAnimation(fadeOut);
	}

	// //////////////// DRAW the layout of View ///////////////////
	@Override
	public void updateView(SimiCollection collection) {
		drawView(collection);
		// Drawing happens before the event, so listeners see the updated view.
		String nameEvent = getNameEvent();
		event(nameEvent, collection);
	}

	/**
	 * Defaults to the runtime class's fully qualified name, so each subclass gets its own event
	 * name unless it overrides this.
	 */
	protected String getNameEvent() {
		return this.getClass().getName();
	}

	public void event(String nameEvent, SimiCollection collection) {

		HashMap<String, Object> data = new HashMap<String, Object>();

		data.put(KeyData.SIMI_BLOCK.BLOCK, this);
		data.put(KeyData.SIMI_BLOCK.COLLECTION, collection);
		data.put(KeyData.SIMI_BLOCK.VIEW, mView);

		// The subclass hook runs after the three standard entries, so it can add keys or overwrite
		// them.
		this.addMoreDataForEvent(data);

		// dispatch Event
		SimiEvent.dispatchEvent(nameEvent, data);
	}

	protected void addMoreDataForEvent(HashMap<String, Object> data) {

	}

	public View findView(String id) {
		return this.mView.findViewById(Rconfig.getInstance().id(id));
	}

	// draw the layout of block
	public void drawView(SimiCollection collection) {

	}

	@Override
	public void showErrorRequest(SimiError error) {

	}

	@Override
	public void showDialogLoading() {
		if (!isInitDialogLoading) {
			isInitDialogLoading = true;
			this.initDialogLoading();
		}

		// The transparent background is applied again on every show, not only at creation.
		pd_loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pd_loading.show();
	}

	@Override
	public void dismissDialogLoading() {
		// Creating the dialog here too keeps pd_loading non-null even when dismiss comes before
		// any show.
		if (!isInitDialogLoading) {
			isInitDialogLoading = true;
			this.initDialogLoading();
		}
		pd_loading.dismiss();
	}

	protected void initDialogLoading() {
		// ProgressDialog.show displays the dialog at once, indeterminate and not cancelable. The
		// final dismiss leaves it built but hidden until showDialogLoading.
		pd_loading = ProgressDialog.show(mContext, null, null, true, false);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(
				Rconfig.getInstance().layout("core_base_loading"), null);

		ProgressBar prbLoading = (ProgressBar) view.findViewById(Rconfig
				.getInstance().id("loading_screen"));

		String color_loading = AppConfigThemeEntity.getInstance()
				.getLoadingColor();

		if (Utils.validateString(color_loading)) {
			int colorLoading = Color.parseColor(color_loading);
			prbLoading.getIndeterminateDrawable().setColorFilter(colorLoading,
					PorterDuff.Mode.MULTIPLY);
		}

		pd_loading.setContentView(view);
		pd_loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pd_loading.setCanceledOnTouchOutside(false);
		pd_loading.setCancelable(false);
		pd_loading.dismiss();
	}

}
