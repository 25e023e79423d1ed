package com.obvofen.core.libs.banner;

import android.view.View;

/**
 * This interface handles all transformation between two views.
 */
public interface BaseAnimationInterface {
	/**
	 * Prepare the view that will leave the screen.
	 * 
	 * @param view
	 */
	void onPrepareCurrentItemLeaveScreen(View view);

	/**
	 * Prepare the view that will show in the animation.
	 * 
	 * @param view
	 */
	void onPrepareNextItemShowInScreen(View view);

	/**
	 * Do animation for the view that will leave screen.
	 * 
	 * @param view
	 */
	void onCurrentItemDisappear(View view);

	/**
	 * Do animation for the view that will show in animation.
	 * 
	 * @param view
	 */
	void onNextItemAppear(View view);
}
