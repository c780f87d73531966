/*
 * Fades the fab and the content layout to transparent over the same 300 ms. Only the content fade
 * carries FinishActivityAnimatorListener, so that fade's end or cancellation is what closes the
 * details screen.
 */
package com.lanlevio.koers.wallpapers;

import android.view.animation.DecelerateInterpolator;

class FadeOutRunnable implements Runnable {

    final ImageDetails details;

    FadeOutRunnable(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void run() {

        details.fab.animate()
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(300)
                .start();

        details.contentLayout.animate()
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(300)
                .setListener(new FinishActivityAnimatorListener(this))
                .start();

    }

}
