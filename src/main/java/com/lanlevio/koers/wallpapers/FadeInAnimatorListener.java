package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Chained onto the viewer's shared animatorSet. When the current animation ends, the toolbar fades
 * from startAlpha to 1 over 300 ms with the overshoot interpolator.
 */
class FadeInAnimatorListener implements Animator.AnimatorListener {

    /* Reference to the viewer which will be animated. */

    final FullScreenImageViewer viewer;
    final float startAlpha;

    FadeInAnimatorListener(FullScreenImageViewer viewer, float startAlpha) {
        this.viewer = viewer;
        this.startAlpha = startAlpha;

    } // End of FadeInAnimatorListener

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationStart(Animator animation) { /* We have no use for this callback */ }

    @Override
    public void onAnimationEnd(Animator animation) {

        /* Create a ObjectAnimator and use it to fade in the toolbar. */
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.viewer.toolbar, "alpha", this.startAlpha, 1f);
        objectAnimator.setDuration(300L);
        objectAnimator.setInterpolator(this.viewer.overshootInterpolator);
        // The same set is replayed with the new fade.
        this.viewer.animatorSet.play(objectAnimator);
        // start() is asynchronous, so removing this listener right after means the fade's own end
        // does not trigger another fade.
        this.viewer.animatorSet.start();

        /* Remove this listener. */
        this.viewer.animatorSet.removeListener(this);

    } // End of onAnimationEnd

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationCancel(Animator animation) { /* We have no use for this callback. */ }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationRepeat(Animator animation) { /* We have no use for this callback */ }

} // End of FadeInAnimatorListener class
