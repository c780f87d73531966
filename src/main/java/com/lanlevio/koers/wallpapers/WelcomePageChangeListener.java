package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanlevio.koers.wallpapers.UI.PhotoPageFragment;

/**
 * Moves the page indicator with the welcome slideshow. A page shown for the first time swaps its
 * scaled preview for a screen-wide image.
 */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.pageIndicator != null) {
            activity.pageIndicator.setSelectedItem(position, true);
        }
        if (!activity.shownPages.contains(position)) {
            activity.shownPages.add(position);
            Fragment page = ((WelcomePagerAdapter) activity.viewPager.getAdapter()).getFragment(position);
            if (page != null) {
                ((PhotoPageFragment) page).reloadImage(activity);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
