/*
 * Attached to MainActivity by UploadPhoto.registerActivityCallback, it passes each picked URI with
 * the activity's application context to UploadPhoto.handleCropResult; a FileNotFoundException is
 * printed and not passed on.
 */
package com.lanlevio.koers.wallpapers.services;

import android.net.Uri;

import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.UriCallback;

import java.io.FileNotFoundException;

final class MainActivityCropListener implements UriCallback {
    final MainActivity activity;

    MainActivityCropListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUriPicked (Uri uri) {
        try {
            UploadPhoto.handleCropResult (activity.getApplicationContext (), uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace ();
        }
    }
}
