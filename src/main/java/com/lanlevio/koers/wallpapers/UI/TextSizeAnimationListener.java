/*
 * Animates a row title's text size in pixels between the adapter's titleTextSize and
 * initialTextSize, eased by the decelerate interpolator.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.support.v4.animation.AnimatorUpdateListenerCompat;
import android.support.v4.animation.ValueAnimatorCompat;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;

class TextSizeAnimationListener implements AnimatorUpdateListenerCompat {

    final ImageAdapter adapter;
    final DecelerateInterpolator interpolator;
    final PhotoViewHolder holder;

    TextSizeAnimationListener(ImageAdapter imageAdapter, DecelerateInterpolator decelerateInterpolator, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        interpolator = decelerateInterpolator;
        holder = photoViewHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimatorCompat animator) {
        float t = interpolator.getInterpolation(animator.getAnimatedFraction());
        // Blends linearly from titleTextSize at t 0 to initialTextSize at t 1; with 40 and 20, t
        // 0.5 gives 30.
        float newValue = t * (adapter.initialTextSize - adapter.titleTextSize) + adapter.titleTextSize;
        // Frames below initialTextSize are skipped. When titleTextSize is the smaller size, only
        // the last frame, which equals initialTextSize, is applied.
        if (newValue < adapter.initialTextSize)
            return;
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newValue);
    }
}
