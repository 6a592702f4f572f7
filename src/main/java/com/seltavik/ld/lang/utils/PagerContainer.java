/*
 * Wraps a ViewPager, which must be its first child, and lets it draw and take touches across the
 * whole container. Clipping is off and a software layer is used so pages can draw outside the
 * pager's bounds. While the pager scrolls, each scroll callback invalidates the container so those
 * outside parts are redrawn. Touches anywhere on the container are shifted so the gesture starts
 * at the container's center and are then passed to the pager.
 */
package com.seltavik.ld.lang.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * True from the first non-idle scroll state until the pager returns to SCROLL_STATE_IDLE.
     */
    public boolean needsRedraw = false;
    public ViewPager viewPager;
    public Point centerPoint = new Point();
    public Point touchOffset = new Point();

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (needsRedraw) invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        needsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onPageSelected(int position) {

    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onFinishInflate() {
        try {
            // A first child that is missing or is not a ViewPager fails here and is reported as an
            // IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerPoint.x = w / 2;
        centerPoint.y = h / 2;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOffset.x = (int) event.getX();
            touchOffset.y = (int) event.getY();
        }
        // The offset is fixed at ACTION_DOWN and reused for the whole gesture, so relative motion
        // is kept. In a 400x200 container the center is (200,100); a down at (50,80) is shifted by
        // (150,20) to (200,100), and a later move at (60,80) arrives at (210,100).
        event.offsetLocation(centerPoint.x - touchOffset.x, centerPoint.y - touchOffset.y);
        return viewPager.dispatchTouchEvent(event);
    }
}
