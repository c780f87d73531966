package com.lanlevio.koers.wallpapers;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs once, after the first layout of the cover, and fades the header and the toolbar in. The
 * opaque header is what lets onBackPressed start its fade-out.
 */
class FadeInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CollectionActivity activity;

    FadeInLayoutListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.coverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.header.animate().alpha(1).setInterpolator(new DecelerateInterpolator(1.5F)).setDuration(300).start();
        activity.toolbar.animate().alpha(1).setInterpolator(new DecelerateInterpolator(1.5F)).setDuration(300).start();
    }
}
