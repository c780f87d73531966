package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Last step after search closes. It hides the results list and shows the tab layout and view pager
 * again.
 */
class RecyclerFadeInAnimatorListener implements Animator.AnimatorListener {

    final AdapterAnimationsFinishedListener parent;

    RecyclerFadeInAnimatorListener(AdapterAnimationsFinishedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.parent.activity.recyclerView.setVisibility(View.INVISIBLE);

        // Uses the same target values as the animation that just ended, so the tab layout stays
        // where it is. The animator keeps its listener, so it is dropped here, or this would run
        // again at the end of every such animation.
        parent.parent.activity.tabLayout.animate().translationY(0)
                .alpha(1.0f).setDuration(350).setListener(null)
                .setInterpolator(new DecelerateInterpolator(1.5f)).start();


        // The view pager is made visible before its alpha animation so the fade can be seen.
        parent.parent.activity.tabLayout.setVisibility(View.VISIBLE);
        parent.parent.activity.viewPager.setVisibility(View.VISIBLE);
        parent.parent.activity.viewPager.animate().alpha(1f).setDuration(350).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
