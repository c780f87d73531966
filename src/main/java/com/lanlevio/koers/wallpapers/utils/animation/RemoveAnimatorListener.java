/*
 * Finishes SlideItemAnimator's remove animation. On a normal end it reports the removal as
 * finished, and on end or cancel it leaves the view shifted up by distance, the screen height in
 * pixels, so the view stays off-screen.
 */
package com.lanlevio.koers.wallpapers.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;

class RemoveAnimatorListener extends AnimatorListenerAdapter {

    final SlideItemAnimator animator;
    final PhotoViewHolder holder;
    final int distance;

    RemoveAnimatorListener(SlideItemAnimator animator, PhotoViewHolder holder, int distance) {
        super();
        this.animator = animator;
        this.holder = holder;
        this.distance = distance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.dispatchRemoveFinished(holder);
        holder.itemView.setTranslationY(-distance);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        holder.itemView.setTranslationY(-distance);
    }

}
