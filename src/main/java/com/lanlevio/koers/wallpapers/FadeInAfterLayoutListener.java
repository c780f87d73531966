/*
 * Listens on the view tree of one shared element that UserDetailsSharedElementCallback picks. It
 * hides the profile's ad view and drives SharedElementAnimationUpdateListener, which reads the
 * username sizes through this object's callback.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.animation.AnimatorCompatHelper;
import android.support.v4.animation.ValueAnimatorCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs once, after the next layout of a shared element, and starts a 400 ms decelerating
 * animator.
 */
class FadeInAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The view whose tree observer holds this listener, kept so the listener can remove itself.
     */
    final View view;
    /**
     * Gives access to the UserDetails activity, its ad view and its username sizes.
     */
    final UserDetailsSharedElementCallback callback;

    FadeInAfterLayoutListener(UserDetailsSharedElementCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before any other step, so later layouts neither hide the ad again nor start more
        // animators.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // PhotosLoadCallback makes the ad view visible again after its entrance animations.
        callback.details.adView.setVisibility(View.INVISIBLE);

        // The empty animator only advances a fraction from 0 to 1; the update listener interprets
        // it.
        ValueAnimatorCompat animator = AnimatorCompatHelper.emptyValueAnimator();
        animator.setDuration(400);

        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5F);

        animator.addUpdateListener(new SharedElementAnimationUpdateListener(this, interpolator));
        animator.start();
    }


}
