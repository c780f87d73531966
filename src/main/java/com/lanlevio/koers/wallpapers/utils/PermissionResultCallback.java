/*
 * Receives a runtime permission request's outcome; grantResults entries match permissions by
 * index.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.annotation.NonNull;

public interface PermissionResultCallback {
    void onPermissionsResult(int requestCode, @NonNull String[] permissions,
                             @NonNull int[] grantResults);
}
