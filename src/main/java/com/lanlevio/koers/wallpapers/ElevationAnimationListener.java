/*
 * Runs after another animation ends. On API 21 and up it animates the app bar's elevation, then
 * hands off to ImageAdapterRefreshListener, which refreshes the photos, collections and recent
 * adapters.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class ElevationAnimationListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    ElevationAnimationListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Below API 21 there is no elevation to animate, so the adapters are refreshed at once;
        // from 21 on that refresh hangs off this animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The animator is built against the toolbar, but setTarget below replaces it with
            // appBarLayout, so the app bar is what receives the elevation value
            // ScreenUtils.dpToPx(4).
            final ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(this.activity.toolbar, "elevation", new float[]{ScreenUtils.dpToPx(4)});
            elevationAnimator.setDuration(300L);
            // With the 350 ms delay and 300 ms duration, the adapter refresh comes about 650 ms
            // after this callback fires.
            elevationAnimator.setStartDelay(350L);
            elevationAnimator.setTarget(this.activity.appBarLayout);
            elevationAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
            elevationAnimator.addListener(new ImageAdapterRefreshListener(this));
            elevationAnimator.start();
        } else {
            // The incoming animation is passed along only to fit the signature; the refresh
            // listener does not read it.
            new ImageAdapterRefreshListener(this).onAnimationEnd(animation);
        }
    }
}
