package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the pager once its fade-out for a search ends, so the results list takes its place.
 */
class ViewPagerFadeOutListener extends AnimatorListenerAdapter {
    final SearchQueryListener parent;

    ViewPagerFadeOutListener(SearchQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Only while it is still transparent: closing the search may already be fading it back in.
        if (parent.activity.viewPager.getAlpha() == 0) {
            parent.activity.viewPager.setVisibility(View.GONE);
        }
    }
}
