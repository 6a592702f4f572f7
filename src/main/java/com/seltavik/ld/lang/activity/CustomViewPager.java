/*
 * ViewPager whose swiping can be turned off: while pagingEnabled is false both touch hooks return
 * false without reaching ViewPager, so drags neither intercept child touches nor change the page.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Defaults to true, which gives normal swiping until setPagingEnabled(false) is called.
     */
    public boolean pagingEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) return super.onTouchEvent(ev);
        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
