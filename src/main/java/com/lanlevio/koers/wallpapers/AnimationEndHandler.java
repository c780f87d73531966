/*
 * Animator listener that, when an animation ends, asks the held MainActivity to refresh its image
 * adapter; other animator events do nothing.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndHandler extends AnimatorListenerAdapter {
    final MainActivity activity;

    AnimationEndHandler(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        this.activity.refreshImageAdapter();
    }
}
