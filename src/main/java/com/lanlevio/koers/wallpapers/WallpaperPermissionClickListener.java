/*
 * Dialog button handler that requests the SET_WALLPAPER permission with request code 3, keeping
 * its result apart from the storage requests that use codes 1 and 2.
 */
package com.lanlevio.koers.wallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;

class WallpaperPermissionClickListener implements DialogInterface.OnClickListener {

    final ImageDetails details;

    WallpaperPermissionClickListener(ImageDetails details) {
        this.details = details;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int which) {
        details.requestPermissions(new String[]{Manifest.permission.SET_WALLPAPER}, 3);
    }
}
