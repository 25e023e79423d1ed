/*
 * Tilts banner pages about their top-centre point by -15 degrees per page of offset and clears any
 * horizontal shift, so a page at position 1 leans -15 degrees while the centred page stays
 * upright.
 */
package com.obvofen.core.libs.banner;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float rotation = ROT_MOD * position;

        ViewHelper.setPivotX(view, width * 0.5f );
        ViewHelper.setPivotY(view, 0.0f);
        ViewHelper.setTranslationX(view, 0.0f);
        ViewHelper.setRotation(view, rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
