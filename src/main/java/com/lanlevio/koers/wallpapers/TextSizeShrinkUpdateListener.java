/*
 * Per-frame update for the text-size animation that SharedElementTransitionCallback builds when
 * the mapped username view is absent or the screen is exiting. It moves the size from
 * usernameTextSizeDefault toward usernameTextSize and applies it to both the details' username
 * view and the mapped end view.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.animation.AnimatorUpdateListenerCompat;
import android.support.v4.animation.ValueAnimatorCompat;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

final class TextSizeShrinkUpdateListener implements AnimatorUpdateListenerCompat {

    final SharedElementTransitionCallback parent;
    final DecelerateInterpolator interpolator;
    final TextView view;

    TextSizeShrinkUpdateListener(SharedElementTransitionCallback parent, DecelerateInterpolator interpolator, TextView view) {
        this.parent = parent;
        this.interpolator = interpolator;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimatorCompat valueAnimatorCompat) {
        float fraction = valueAnimatorCompat.getAnimatedFraction();
        float interpolatedFraction = interpolator.getInterpolation(fraction);
        // With a default of 40, usernameTextSize 60 and a fraction of 0.5, the eased fraction is
        // 0.875, giving 40 + 0.875 * 20 = 57.5.
        float newTextSize = parent.details.usernameTextSizeDefault + (interpolatedFraction * (parent.details.usernameTextSize - parent.details.usernameTextSizeDefault));

        // Sizes below the default are skipped, and the end view is updated only when one was found
        // in the mapping.
        if (newTextSize >= parent.details.usernameTextSizeDefault && parent.details.usernameView != null) {
            parent.details.usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            }
        }
    }
}
