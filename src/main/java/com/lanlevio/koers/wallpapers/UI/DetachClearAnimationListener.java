/*
 * Stops any animation still set on a view once that view is detached from the window, so the
 * animation does not keep running on a view that is off screen.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.View;

class DetachClearAnimationListener implements View.OnAttachStateChangeListener {

    final ImageAdapter adapter;

    DetachClearAnimationListener(ImageAdapter imageAdapter) {
        adapter = imageAdapter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.clearAnimation();
    }
}
