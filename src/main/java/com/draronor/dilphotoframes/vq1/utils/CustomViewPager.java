/*
 * Extends ViewPager with a one-way switch that stops it from reacting to swipes.
 */
package com.draronor.dilphotoframes.vq1.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so that its pages change only through
 * setCurrentItem (the tabs).
 */
public class CustomViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns swiping off (the short name is the one its caller uses). */
    public void i() {
        swipeEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the switch is off, the short circuit skips ViewPager's handlers entirely, and
        // intercepting nothing leaves every touch to the page's own views; no method in this class
        // turns swiping back on.
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }
}
