package com.lanlevio.koers.wallpapers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs once the results list has no item animations left, then hides it and restores the tab strip
 * and pager.
 */
class CollapseAnimationListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final SearchMenuItemListener parent;
    
    CollapseAnimationListener(SearchMenuItemListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationsFinished() {
        parent.activity.recyclerView.setVisibility(View.INVISIBLE);
        // Reverses the 350 ms slide-up made when a search starts, ending at translation 0 and full
        // opacity. The animator keeps the listener that the search gave it, which would hide the
        // tabs again at the end, so it is dropped.
        parent.activity.tabLayout.animate().translationY(0).alpha(1).setDuration(350).setListener(null).setInterpolator(new DecelerateInterpolator(1.5f)).start();
        parent.activity.tabLayout.setVisibility(View.VISIBLE);
        parent.activity.viewPager.setVisibility(View.VISIBLE);
        parent.activity.viewPager.animate().alpha(1).setDuration(350).start();
    }
}
