/*
 * Attached to UploadActivity by UploadPhoto.registerCropCallback, it passes each ready crop URI
 * with its stored context to UploadPhoto.handleCropResult, printing any FileNotFoundException
 * instead of passing it on.
 */
package com.lanlevio.koers.wallpapers.services;

import android.content.Context;
import android.net.Uri;

import com.lanlevio.koers.wallpapers.UploadUriCallback;

import java.io.FileNotFoundException;

final  class UploadCropListener implements UploadUriCallback {
    final Context context;

    UploadCropListener(Context context) {
        this.context = context;
    }

    @Override
    public void onUriReady (Uri uri)  {
        try {
            UploadPhoto.handleCropResult (context, uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace ();
        }
    }
}
