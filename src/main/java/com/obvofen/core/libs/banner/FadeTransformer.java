/*
 * Fades banner pages by their distance from the centre, so a page at position -0.25 or 0.25 gets
 * alpha 0.75, and pages more than one page away stay at 0.6.
 */
package com.obvofen.core.libs.banner;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer{

    @Override
    protected void onTransform(View view, float position) {
    	 if (position < -1 || position > 1) {
             ViewHelper.setAlpha(view, 0.6f);
         } else if (position <= 0 || position <= 1) {
             final float scale = position <= 0 ? position + 1 : 1 - position;
             ViewHelper.setAlpha(view, scale);
         } else if (position == 0) {
             ViewHelper.setAlpha(view, 1f);
         }
    }
}
