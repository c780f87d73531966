/*
 * Listener for the tab bar's slide-up started on query submit. When it ends, the tab bar is set
 * GONE only if its alpha is exactly 0, so a bar left partly visible keeps its space.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideToolbarAnimatorListener extends AnimatorListenerAdapter {
    final SearchQueryListener parent;
    
    HideToolbarAnimatorListener(SearchQueryListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (parent.activity.tabLayout.getAlpha() == 0) {
            parent.activity.tabLayout.setVisibility(View.GONE);
        }
    }
}
