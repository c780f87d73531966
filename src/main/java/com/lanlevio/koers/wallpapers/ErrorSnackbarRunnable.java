package com.lanlevio.koers.wallpapers;

import android.support.design.widget.Snackbar;

/**
 * Reaches the activity through the setter's wallpaperTask.
 */
class ErrorSnackbarRunnable implements Runnable {
    final WallpaperSetter wallpaperTask;

    ErrorSnackbarRunnable(final WallpaperSetter wallpaperTask) {
        this.wallpaperTask = wallpaperTask;
    }

    @Override
    public void run() {
        // Snackbar.make walks up from the checkbox to find a parent to attach to.
        Snackbar.make(wallpaperTask.wallpaperTask.ratioCheckBox, R.string.failed_wallpaper_message, Snackbar.LENGTH_LONG)
                .show();
    }
}
