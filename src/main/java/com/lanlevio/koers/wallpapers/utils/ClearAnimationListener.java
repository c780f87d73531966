/*
 * Last step of the fade-in chain: when the fade back to full opacity ends, it clears any animation
 * left on the owner's view, and it ignores start, cancel and repeat.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.animation.Animator;

class ClearAnimationListener implements Animator.AnimatorListener {
    final FadeInAnimatorListener owner;

    ClearAnimationListener(FadeInAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.view.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
