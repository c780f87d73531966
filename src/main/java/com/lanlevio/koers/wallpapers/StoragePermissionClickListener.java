/*
 * Dialog button handler that asks for write access to external storage with request code 2, which
 * lets the permission result callback tell this request apart from others.
 */
package com.lanlevio.koers.wallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    final ImageDetails details;

    StoragePermissionClickListener(ImageDetails details) {
        this.details = details;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int which) {
        details.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
}
