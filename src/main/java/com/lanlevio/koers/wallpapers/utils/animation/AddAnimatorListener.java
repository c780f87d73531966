/*
 * Puts a sliding item back in place once SlideItemAnimator's add animation stops. On a normal end
 * it reports the add as finished, and on both end and cancel it returns the view to zero vertical
 * offset.
 */
package com.lanlevio.koers.wallpapers.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;

class AddAnimatorListener extends AnimatorListenerAdapter {

    final SlideItemAnimator animator;
    final PhotoViewHolder holder;

    AddAnimatorListener(SlideItemAnimator animator, PhotoViewHolder holder) {
        super();
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.animator.dispatchAddFinished(this.holder);
        this.holder.itemView.setTranslationY(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.holder.itemView.setTranslationY(0);
    }
}
