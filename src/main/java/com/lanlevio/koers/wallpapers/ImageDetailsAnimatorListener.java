package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.view.animation.DecelerateInterpolator;

/**
 * Fades the ImageDetails FAB in to full opacity over 300 ms, starting together with the animation
 * it listens to.
 */
class ImageDetailsAnimatorListener implements Animator.AnimatorListener {

    final ImageDetails details;

    ImageDetailsAnimatorListener(ImageDetails details) {
        this.details = details;

    } // End of Constructor

    @Override
    public void onAnimationStart(Animator animator) {

        /* Fade-in the FAB */

        this.details.fab.animate().alpha(1F).setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(300L).start();

    } // End of onAnimationStart

    /**
     * removeAllListeners drops this listener as well, so it acts once. Any other listener on the
     * same animator is removed too.
     */
    @Override
    public void onAnimationEnd(Animator animator) {

        /* Remove ALL callbacks from the animator and clear it. */

        animator.removeAllListeners();
        this.details.fab.clearAnimation();

    } // End of onAnimationEnd

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationCancel(Animator animator) { /* Nothing to do for now... */ }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onAnimationRepeat(Animator animator) { /* Nothing to do for now... */ }

} // End of ImageDetailsAnimatorListener class
