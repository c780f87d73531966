/*
 * Button handler for the share rationale dialog: it asks again for write-storage permission with
 * request code 1, the code SharePermissionListener acts on, and ignores which button was pressed.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;

class ShareRationaleClickListener implements DialogInterface.OnClickListener {
    final ShareClickCallback owner;

    ShareRationaleClickListener(ShareClickCallback owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {


        owner.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }
}
