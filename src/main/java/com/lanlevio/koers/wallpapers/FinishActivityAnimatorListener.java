/*
 * Closes the details screen once the content fade started by FadeOutRunnable ends or is cancelled.
 * Both callbacks clear the details' transition state, hide the ad view if one exists, and then
 * choose how to close from offsetState. Values 0 and 2 finish at once, and any other value runs
 * the return transition first. The end path swallows any exception, while the cancel path uses a
 * separate clearing helper and has no such guard.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

class FinishActivityAnimatorListener implements Animator.AnimatorListener {

    final FadeOutRunnable fadeRunnable;

    FinishActivityAnimatorListener(FadeOutRunnable fadeRunnable) {
        this.fadeRunnable = fadeRunnable;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            ImageDetails.clearTransitionState(fadeRunnable.details);
            if (fadeRunnable.details.adView != null) {
                fadeRunnable.details.adView.setVisibility(View.INVISIBLE);
            }
            if (fadeRunnable.details.offsetState == 0 || fadeRunnable.details.offsetState == 2) {
                fadeRunnable.details.finish();
                // On Lollipop and later, the preview, username and avatar views lose their
                // transition names, so they no longer match as shared elements after the immediate
                // finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fadeRunnable.details.imageView.setTransitionName("");
                    fadeRunnable.details.usernameView.setTransitionName("");
                    fadeRunnable.details.avatarView.setTransitionName("");
                }
            } else {
                // supportFinishAfterTransition lets the shared-element return transition play
                // before the activity closes.
                fadeRunnable.details.supportFinishAfterTransition();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        ImageDetails.clearCancelledTransitionState(fadeRunnable.details);
        if (fadeRunnable.details.adView != null) {
            fadeRunnable.details.adView.setVisibility(View.INVISIBLE);
        }
        if (fadeRunnable.details.offsetState == 0 || fadeRunnable.details.offsetState == 2) {
            fadeRunnable.details.finish();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fadeRunnable.details.imageView.setTransitionName("");
                fadeRunnable.details.usernameView.setTransitionName("");
                fadeRunnable.details.avatarView.setTransitionName("");
            }
        } else {
            fadeRunnable.details.supportFinishAfterTransition();
        }
    }


    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
