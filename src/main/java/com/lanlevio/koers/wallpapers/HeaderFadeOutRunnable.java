/*
 * Fades the CollectionActivity header to fully transparent over 300 ms with a 1.5 decelerate
 * curve, then hands the end of the animation to a FinishAnimatorListener built with this runnable.
 */
package com.lanlevio.koers.wallpapers;

import android.view.animation.DecelerateInterpolator;

class HeaderFadeOutRunnable implements Runnable {
    final CollectionActivity activity;

    HeaderFadeOutRunnable(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.header.animate().alpha(0).setInterpolator(new DecelerateInterpolator(1.5F)).setDuration(300).setListener(new FinishAnimatorListener(this)).start();

    }
}
