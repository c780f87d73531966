/*
 * Runs once the results list's item animations are done: slides the tab layout back to its resting
 * position and full opacity over 350 ms, then RecyclerFadeInAnimatorListener swaps the list for
 * the pager.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;

class AdapterAnimationsFinishedListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    final SearchCloseListener parent;

    AdapterAnimationsFinishedListener(SearchCloseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationsFinished() {
        parent.activity.tabLayout.animate().translationY(0).alpha(1.0f)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setListener(new RecyclerFadeInAnimatorListener(this))
                .start();
    }
}
