/*
 * Links the TabLayout to the activity's ViewPager: selecting a tab moves the pager to that
 * position with a smooth scroll, and unselecting is ignored.
 */
package com.lanlevio.koers.wallpapers;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectionListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // The tab index is used directly as the page index, so tabs and pages must be in the same
        // order.
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    // Reselecting a tab scrolls its list back to the top
    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        // pagerAdapter.getFragment must return a non-null fragment for each tab position; its view
        // may still be null, which the check below handles.
        final Fragment pageFragment = activity.pagerAdapter.getFragment(tab.getPosition());
        final View view = pageFragment.getView();
        // The scroll happens only when the page root is a SwipeRefreshLayout whose first child is
        // a RecyclerView; other layouts are left alone.
        if (view != null && view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) ((SwipeRefreshLayout) view).getChildAt(0)).smoothScrollToPosition(0);
        }
    }
}
