/*
 * Draws a dot for each page of an attached ViewPager and fills the dot of the current page.
 * setViewPager subscribes the view to page changes, and onPageSelected stores the new index and
 * invalidates. onDraw reads the page count from the pager's adapter on every draw. Scroll progress
 * is ignored, so the fill jumps from dot to dot.
 */
package com.obvofen.core.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per page of a ViewPager, in a row or a column; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    protected int mCurrentItem;
    protected int mOrientation = LinearLayout.HORIZONTAL;
    protected Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mRadius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels: at a density of 2 it is 8 px, which gives a stroke of 8 /
        // 3 ≈ 2.67 px.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mPaintFill.setColor(Color.DKGRAY);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.GRAY);
        mPaintStroke.setStrokeWidth(mRadius / 3);
    }

    public void setFillColor(int color) {
        mPaintFill.setColor(color);
        invalidate();
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // The old pager is unsubscribed first, so it can no longer move this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        mCurrentItem = item;
        invalidate();
    }

    protected int getCount() {
        // With no pager or no adapter the count is 0 and nothing is drawn.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot centres are three radii apart, which leaves one radius of space between neighbouring
        // dots. With a radius of 8 px and no left padding, the centres along the row fall at 12,
        // 36 and 60, and all sit 12 px across.
        float step = mRadius * 3;
        for (int i = 0; i < getCount(); i++) {
            float along = getPaddingLeft() + mRadius * 1.5f + i * step;
            float across = mRadius * 1.5f;
            // Both orientations use the same offsets and only swap which one becomes x and which
            // becomes y. The left padding is added to the along offset in either case.
            float cx = mOrientation == LinearLayout.HORIZONTAL ? along : across;
            float cy = mOrientation == LinearLayout.HORIZONTAL ? across : along;
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentItem ? mPaintFill : mPaintStroke);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
