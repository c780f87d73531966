package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the collection screen once the header has faded out, playing the shared-element return
 * transition.
 */
class FinishAnimatorListener extends AnimatorListenerAdapter {
    final HeaderFadeOutRunnable fadeRunnable;

    FinishAnimatorListener(HeaderFadeOutRunnable fadeRunnable) {
        this.fadeRunnable = fadeRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled fade closes too.
        fadeRunnable.activity.supportFinishAfterTransition();
    }
}
