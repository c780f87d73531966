package com.lanlevio.koers.wallpapers.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.MainActivity;

/**
 * Finishes a share that was waiting on the storage permission.
 */
class SharePermissionListener implements PermissionResultCallback {
    final Object photo;
    final ShareClickCallback owner;

    SharePermissionListener(ShareClickCallback owner, Object photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(getClass().getSimpleName(), "onReceivedPermissionResult");
        // Only the first grant result is read, since a single permission is requested under code
        // 1. A denial leaves this listener registered.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                requestCode == 1) { //TODO figure out how to check the exact permission

            //We can just call this method again because we know we have the permission
            ScreenUtils.shareImage(owner.activity, (Photo) photo);

            //Unregister this listener f we don't need it anymore
            MainActivity.unregisterPermissionListener(this);
        }
    }
}
