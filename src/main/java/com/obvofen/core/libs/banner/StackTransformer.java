/*
 * Leaves pages to the left unmoved and pulls pages to the right back by their width times
 * position.
 */
package com.obvofen.core.libs.banner;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        ViewHelper.setTranslationX(view, position < 0 ?  0f : -view.getWidth() * position);
    }

}
