/*
 * Adapts ViewPager.PageTransformer so that subclasses implement only onTransform. transformPage
 * passes each view and its position straight through, with nothing done before or after.
 */
package com.obvofen.core.libs.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A page transformer that hands each page's position to onTransform.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /**
     * Whether the page keeps sliding with the pager; transformers that move it themselves say no.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        // The position is relative to the current page: 0 for the current page, -1 for one page to
        // the left, 1 for one page to the right.
        onTransform(view, position);
    }
}
