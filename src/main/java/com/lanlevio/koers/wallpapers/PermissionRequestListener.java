/*
 * Dialog click handler that asks the system for one runtime permission. The answer arrives in the
 * activity's onRequestPermissionsResult with the stored requestCode. It ignores which button was
 * pressed, so each button it is set on triggers the request.
 */
package com.lanlevio.koers.wallpapers;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String permission;
    final int requestCode;

    PermissionRequestListener(final Activity activity, final String permission, final int requestCode) {
        super();
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        ActivityCompat.requestPermissions(this.activity, new String[]{this.permission}, this.requestCode);
    }
}
