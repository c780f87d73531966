/*
 * Handles the search action view opening and closing. Expanding only sets searchWasExpanded, while
 * collapsing clears the shared curated adapter, detaches it and fades the result list out. Both
 * methods return true so the change goes ahead.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

class SearchMenuItemListener implements MenuItemCompat.OnActionExpandListener {
    final MainActivity activity;
    
    SearchMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        activity.searchWasExpanded = true;
        return true;
    }
    
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        ImageAdapter.getCuratedAdapter(activity.getApplicationContext()).clearItems();
        activity.recyclerView.setAdapter(null);
        activity.recyclerView.animate().alpha(0).setDuration(350).start();
        // isRunning calls the listener at once when no item animations are running, and otherwise
        // when they finish.
        activity.recyclerView.getItemAnimator().isRunning(new CollapseAnimationListener(this));
        return true;
    }
}
