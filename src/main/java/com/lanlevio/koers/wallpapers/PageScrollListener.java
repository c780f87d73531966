/*
 * ViewPager listener that reacts only to scrolling; selection and scroll-state events are ignored.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.view.ViewPager;

class PageScrollListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageScrollListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    // Keeps the pager from being dragged past page 4
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Example: dragging from page 4 to 0.6 of the way toward the next page gives position 4
        // and offset 0.6, so the pager is set back to page 4; at 0.4 nothing happens.
        if (position == 4 && positionOffset > 0.5) {
            activity.viewPager.setCurrentItem(4);
        }
    }

    @Override
    public void onPageSelected(final int position) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
