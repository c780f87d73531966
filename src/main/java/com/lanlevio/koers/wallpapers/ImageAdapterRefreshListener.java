/*
 * AnimatorListener that acts only at animation end. It calls refresh(true) on the photos,
 * collections and recent ImageAdapters, obtained with the application context reached through the
 * owning ElevationAnimationListener's activity.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

class ImageAdapterRefreshListener implements Animator.AnimatorListener {
    final ElevationAnimationListener owner;

    ImageAdapterRefreshListener(final ElevationAnimationListener owner) {
        super();
        this.owner = owner;
    }

    /**
     * Start, cancel and repeat do nothing; on Android a cancelled animator still calls
     * onAnimationEnd, so the refresh runs then too.
     */
    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        ImageAdapter.getPhotosAdapter(this.owner.activity.getApplicationContext()).refresh(true);
        ImageAdapter.getCollectionsAdapter(this.owner.activity.getApplicationContext()).refresh(true);
        ImageAdapter.getRecentAdapter(this.owner.activity.getApplicationContext()).refresh(true);
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }
}
