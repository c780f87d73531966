/*
 * When an earlier animation ends, this fades the stored view back to full opacity, then passes to
 * ClearAnimationListener, which clears the view's animation.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.animation.Animator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class FadeInAnimatorListener implements Animator.AnimatorListener {

    final View view;

    FadeInAnimatorListener(View view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * This runs a 150 ms animation to alpha 1 with a decelerate factor of 1.5, so the fade slows
     * as it gets close to fully opaque.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        //Fade the view back in afterwards
        view.animate()
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(150)
                .setListener(new ClearAnimationListener(this))
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
