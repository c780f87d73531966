/*
 * Picasso callback bound to a SetWallpaper activity, whose loading indicator it controls once an
 * image request completes.
 */
package com.lanlevio.koers.wallpapers;

import android.view.View;

/**
 * onSuccess() hides the loading indicator; onError() leaves it showing.
 */
class ProgressHideCallback implements com.squareup.picasso.Callback {
    final SetWallpaper wallpaperActivity;

    ProgressHideCallback(final SetWallpaper wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
    }

    @Override
    public void onSuccess() {
        // GONE also frees the indicator's layout space.
        wallpaperActivity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}
