/*
 * Both parts work on ViewPager's own horizontal machinery. The transformer re-places each page
 * after ViewPager has positioned it, and the touch handlers convert each event before ViewPager's
 * swipe logic sees it. Overscroll effects are switched off.
 */
package com.obvofen.core.style;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: each page is moved up or down instead of sideways, and
 * touches are read with their axes swapped.
 */
public class VerticalViewPager2 extends ViewPager {

    public VerticalViewPager2(Context context) {
        this(context, null);
    }

    public VerticalViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal slide and moves the page by its height instead.
                page.setTranslationX(page.getWidth() * -position);
                // A page at position 1 (the next page) lands one page height below, and one at -1
                // lands one height above.
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    protected MotionEvent swapXY(MotionEvent event) {
        // Each axis is rescaled to the other's length before the swap, so a point keeps its
        // relative place. On a 1080 x 1920 view a touch at (0, 1920) becomes (1080, 0), which
        // turns a downward drag into a rightward one.
        float x = event.getX() / getWidth() * getHeight();
        float y = event.getY() / getHeight() * getWidth();
        event.setLocation(y, x);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // After interception the same event goes on to child views, so it is swapped a second time
        // to restore its coordinates; two swaps bring any point back.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike in interception, the event is left swapped after this call.
        return super.onTouchEvent(swapXY(event));
    }
}
