/*
 * Waits for the next layout pass of the mapped username view, then runs a 400 ms animation on the
 * details' username view whose frames are handled by TextSizeGrowUpdateListener.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.animation.AnimatorCompatHelper;
import android.support.v4.animation.ValueAnimatorCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

final class TextSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SharedElementTransitionCallback parent;
    final View view;

        TextSizeLayoutListener(SharedElementTransitionCallback parent, View view) {
            this.parent = parent;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            Log.d("onGlobalLayout", "onGlobalLayout animating views");

            // A global layout event fires on every layout pass, so the listener removes itself
            // first and the animation starts only once.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            ValueAnimatorCompat animator = AnimatorCompatHelper.emptyValueAnimator();
            animator.setDuration(400);
            animator.setTarget(parent.details.usernameView);

            final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
            animator.addUpdateListener(new TextSizeGrowUpdateListener(this, interpolator));

            animator.start();
        }
    }
