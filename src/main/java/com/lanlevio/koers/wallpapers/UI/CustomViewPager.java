/*
 * A ViewPager whose swiping can be turned off and on at runtime with setShouldPage.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, && short-circuits, so the superclass never sees the event. The
        // pager then neither intercepts nor handles touches, and a swipe leaves the page
        // unchanged.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event, and can be toggled at any time.
     */
    public void setShouldPage(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
