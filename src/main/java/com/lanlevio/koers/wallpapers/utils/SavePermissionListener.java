package com.lanlevio.koers.wallpapers.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.MainActivity;

/**
 * Finishes a save that was waiting on the storage permission.
 */
class SavePermissionListener implements PermissionResultCallback {
    final SaveClickCallback owner;
    final Object photo;

    SavePermissionListener(SaveClickCallback owner, Object photo) {
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //We only ask for one permission, so we don't have to check for the permission again
        Log.d(getClass().getSimpleName(), "onReceivedPermissionResult");
        // Only the first grant result is read, and only for request code 2. A denial or any other
        // code leaves this listener registered.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                requestCode == 2) {

            //We can just call this method again because we know we have the permission
            ScreenUtils.saveImage(owner.activity, (Photo) photo, null);

            //Unregister this listener f we don't need it anymore
            MainActivity.unregisterPermissionListener(this);
        }
    }
}
