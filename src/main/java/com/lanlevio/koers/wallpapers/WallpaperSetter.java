/*
 * Runnable that sets the system wallpaper from the SetWallpaper activity's crop view. It scales
 * the cropped bitmap to the screen size, doubling the width when the ratio checkbox is checked. It
 * logs the size to Crashlytics and a set_wallpaper analytics event, then finishes with RESULT_OK.
 * Nothing happens when the crop view has no image bitmap. An IOException is printed, and an
 * ErrorSnackbarRunnable is posted to the UI thread.
 */
package com.lanlevio.koers.wallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

class WallpaperSetter implements Runnable {
    final SetWallpaper wallpaperActivity;

    WallpaperSetter(final SetWallpaper wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
    }

    @Override
    public void run() {
        try {
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperActivity.getApplicationContext());

            if (wallpaperActivity.cropView.getImageBitmap() != null) {

                int desiredMinimumHeight, desiredMinimumWidth;
                // The display metrics follow the current orientation without the landscape swap
                // AspectRatioListener does. For example, a 1080 by 1920 portrait screen, checked,
                // gives a 2160 by 1920 bitmap.
                if (wallpaperActivity.ratioCheckBox.isChecked()) {
                    desiredMinimumHeight = wallpaperActivity.getResources().getDisplayMetrics().heightPixels;
                    desiredMinimumWidth = 2 * wallpaperActivity.getResources().getDisplayMetrics().widthPixels;
                } else {
                    desiredMinimumHeight = wallpaperActivity.getResources().getDisplayMetrics().heightPixels;
                    desiredMinimumWidth = wallpaperActivity.getResources().getDisplayMetrics().widthPixels;
                }
                // createScaledBitmap stretches the crop to exactly these dimensions with filtering
                // on.
                wallpaperManager.setBitmap(Bitmap.createScaledBitmap(wallpaperActivity.cropView.getCroppedBitmap(),
                        desiredMinimumWidth,
                        desiredMinimumHeight,
                        true));
                // %s formats the int sizes, for example "(2160x1920)".
                Crashlytics.log(Log.INFO, "SetWallpaper",
                        String.format("Wallpaper from cropped bitmap set (%sx%s)", desiredMinimumWidth, desiredMinimumHeight));

                Bundle params = new Bundle();
                params.putString("content_type", "photo");
                // Records whether the double-width mode was on, as "true" or "false".
                params.putString("sliding_enabled", String.valueOf(wallpaperActivity.ratioCheckBox.isChecked()));
                SetWallpaper.analytics.logEvent("set_wallpaper", params);
                // ImageDetails shows its wallpaperSet message for RESULT_OK on request 22.
                wallpaperActivity.setResult(SetWallpaper.RESULT_OK);
                // finishActivity(22) ends any activity this one started with request code 22.
                // finish() then closes this activity, delivering the RESULT_OK set above.
                wallpaperActivity.finishActivity(22);
                wallpaperActivity.finish();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // setBitmap throws the IOException; the message goes through runOnUiThread because a
            // Snackbar has to be shown on the UI thread.
            wallpaperActivity.runOnUiThread(new ErrorSnackbarRunnable(this));
        }
    }
}
