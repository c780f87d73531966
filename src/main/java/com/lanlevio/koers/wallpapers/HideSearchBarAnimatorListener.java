/*
 * Animator listener for the tab bar's slide-up when a search returns nothing. When the animation
 * ends, it removes the tab bar from the layout with View.GONE, whatever its alpha is.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSearchBarAnimatorListener extends AnimatorListenerAdapter {
    final SearchResultListener parent;
    
    HideSearchBarAnimatorListener(SearchResultListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.parent.activity.tabLayout.setVisibility(View.GONE);
    }
}
