/*
 * Shows a long Snackbar with the failed-wallpaper message, anchored on the SetWallpaper activity's
 * ratio checkbox. WallpaperSetter posts it through runOnUiThread when setting the wallpaper
 * throws.
 */
package com.lanlevio.koers.wallpapers;

import android.support.design.widget.Snackbar;

/**
 * Reaches the activity through the setter's wallpaperActivity.
 */
class ErrorSnackbarRunnable implements Runnable {
    final WallpaperSetter setter;

    ErrorSnackbarRunnable(final WallpaperSetter setter) {
        this.setter = setter;
    }

    @Override
    public void run() {
        Snackbar.make(setter.wallpaperActivity.ratioCheckBox, R.string.failed_wallpaper_message, Snackbar.LENGTH_LONG)
                .show();
    }
}
