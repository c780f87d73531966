/*
 * Chains the second half of the fade to the full-screen viewer. As soon as the content layout
 * starts fading, the fab fades over the same 300 ms, and its end handler,
 * ActivityLaunchAnimatorListener, launches the viewer with the stored intent. The other callbacks
 * do nothing.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.content.Intent;
import android.view.animation.DecelerateInterpolator;

final class FullScreenAnimatorListener implements Animator.AnimatorListener {

    final FullScreenClickListener parent;
    final Intent intent;

    FullScreenAnimatorListener(FullScreenClickListener parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.parent.details.fab.animate().alpha(0f).setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(300)
                .setListener(new ActivityLaunchAnimatorListener(this))
                .start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
