/*
 * Per-frame update for the username text-size animation started by TextSizeLayoutListener: it
 * moves the size in pixels from usernameTextSize toward usernameTextSizeDefault, eased by the
 * shared interpolator.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.animation.AnimatorUpdateListenerCompat;
import android.support.v4.animation.ValueAnimatorCompat;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;

class TextSizeGrowUpdateListener implements AnimatorUpdateListenerCompat {

    final TextSizeLayoutListener parent;
    final DecelerateInterpolator interpolator;

    TextSizeGrowUpdateListener(TextSizeLayoutListener parent, DecelerateInterpolator interpolator) {
        this.parent = parent;
        this.interpolator = interpolator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimatorCompat valueAnimatorCompat) {
        float fraction = valueAnimatorCompat.getAnimatedFraction();
        float interpolatedFraction = interpolator.getInterpolation(fraction);
        // With usernameTextSize 40, a default of 60 and a fraction of 0.5,
        // DecelerateInterpolator(1.5) gives 1 - 0.5^3 = 0.875, so the size is 40 + 0.875 * 20 =
        // 57.5.
        float newTextSize = parent.parent.details.usernameTextSize + (interpolatedFraction * (parent.parent.details.usernameTextSizeDefault - parent.parent.details.usernameTextSize));

        // Sizes above the default are never applied, and nothing happens once the username view is
        // gone.
        if (newTextSize <= parent.parent.details.usernameTextSizeDefault && parent.parent.details.usernameView != null) {
            parent.parent.details.usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        }
    }
}
