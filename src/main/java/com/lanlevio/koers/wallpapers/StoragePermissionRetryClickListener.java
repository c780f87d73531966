/*
 * Dialog button handler that asks again for write access to external storage, using request code 1
 * so the result callback can tell it apart from the code-2 request.
 */
package com.lanlevio.koers.wallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;

class StoragePermissionRetryClickListener implements DialogInterface.OnClickListener {

    final ImageDetails details;

    StoragePermissionRetryClickListener(ImageDetails details) {
        this.details = details;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int which) {
        details.requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }
}
