package com.lanlevio.koers.wallpapers;

import android.view.View;

/**
 * a() hides the loading indicator; b() leaves it showing.
 */
class ProgressHideCallback implements com.squareup.picasso.m {
    final SetWallpaper wallpaperActivity;

    ProgressHideCallback(final SetWallpaper wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
    }

    @Override
    public void a() {
        wallpaperActivity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void b() {
    }
}
