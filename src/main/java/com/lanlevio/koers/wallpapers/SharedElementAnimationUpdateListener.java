/*
 * Frame listener for the animator that FadeInAfterLayoutListener starts. It eases each frame's
 * fraction with the interpolator passed in and reaches the username sizes through parent, then
 * callback, then details.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.animation.AnimatorUpdateListenerCompat;
import android.support.v4.animation.ValueAnimatorCompat;
import android.view.animation.DecelerateInterpolator;

/**
 * Maps animation progress to a size between usernameBeginSize and usernameEndSize.
 */
class SharedElementAnimationUpdateListener implements AnimatorUpdateListenerCompat {
    /**
     * With factor 1.5, the eased value is 1 − (1 − t)³. Example: half the time gives 0.875.
     */
    final DecelerateInterpolator interpolator;
    final FadeInAfterLayoutListener parent;

    SharedElementAnimationUpdateListener(FadeInAfterLayoutListener parent, DecelerateInterpolator interpolator) {
        this.parent = parent;
        this.interpolator = interpolator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimatorCompat animation) {
        // Example: begin size 40, end size 56, eased fraction 0.5 gives 40 + 0.5 × 16 = 48.
        float interpolatedFraction = interpolator.getInterpolation(animation.getAnimatedFraction());
        // For an eased fraction from 0 to 1, this holds whenever usernameEndSize is at least
        // usernameBeginSize.
        if (interpolatedFraction * (parent.callback.details.usernameEndSize - parent.callback.details.usernameBeginSize) + parent.callback.details.usernameBeginSize <= parent.callback.details.usernameEndSize) {

        }
    }
}
