package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * Chained onto the viewer's running animatorSet. When the current animation ends, the toolbar fades
 * from startAlpha to 0 over 300 ms with the overshoot interpolator.
 */
class FadeOutAnimatorListener implements Animator.AnimatorListener {

    /* Reference to the viewer which will be animated. */

    final FullScreenImageViewer viewer;
    final float startAlpha;

    FadeOutAnimatorListener(FullScreenImageViewer viewer, float startAlpha) {
        this.viewer = viewer;
        this.startAlpha = startAlpha;

    } // End of FadeOutAnimatorListener

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationStart(Animator animation) { /* We have no use for this callback */ }

    @Override
    public void onAnimationEnd(Animator animation) {

        /* Create a ObjectAnimator and use it to fade out the toolbar. */
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.viewer.toolbar, "alpha", this.startAlpha, 0f);
        objectAnimator.setDuration(300L);
        objectAnimator.setInterpolator(this.viewer.overshootInterpolator);
        // The new fade gets a set of its own, so the ended fades are not played again with it.
        this.viewer.animatorSet = new AnimatorSet();
        this.viewer.animatorSet.play(objectAnimator);
        this.viewer.animatorSet.start();

        /* Remove this listener from the ended set. */
        animation.removeListener(this);

    } // End of onAnimationEnd

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationCancel(Animator animation) { /* We have no use for this callback. */ }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationRepeat(Animator animation) { /* We have no use for this callback */ }

} // End of FadeOutAnimatorListener class
