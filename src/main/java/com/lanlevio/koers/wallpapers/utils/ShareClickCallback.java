/*
 * Handles the result of a photo request by sharing the photo as an image and logging a share
 * analytics event. It follows the same permission flow as saving, but with request code 1. On
 * Android 6.0 and later without write-storage permission, it registers a SharePermissionListener.
 * It then asks directly, or shows a rationale dialog whose button asks through
 * ShareRationaleClickListener. A result that is not OK, or does not carry a Photo, is ignored.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;

final class ShareClickCallback implements BaseMethod.onCallback {
    final Activity activity;
    /**
     * The rationale dialog is built from this view's context; everything else uses the activity.
     */
    final View view;

    ShareClickCallback(Activity context, View view) {
        this.activity = context;
        this.view = view;
    }

    @Override
    public void doCallback(Result result, Object object) {
        if (result == BaseMethod.OK && object != null && object instanceof Photo) {

            // Runtime permission checks exist only from Android 6.0, so older versions share at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                    // The listener is added before any request, so the permission result that
                    // reaches MainActivity can trigger the share for this photo.
                    MainActivity.registerPermissionListener(new SharePermissionListener(this, object));

                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an expanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setTitle(R.string.rationale_title);
                        builder.setMessage(R.string.rationale_message);
                        builder.setNeutralButton(android.R.string.ok, new ShareRationaleClickListener(this));
                        builder.show();
                    } else {

                        // No explanation needed, we can request the permission.
                        Log.d(getClass().getSimpleName(), "Requesting permission");
                        // Code 1 keeps share requests apart from save requests, which use 2;
                        // SharePermissionListener acts only on 1.
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }
                } else {
                    Log.d(getClass().getSimpleName(), "Permission has already been granted");
                    ScreenUtils.shareImage(activity, (Photo) object);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ((Photo) object).getId());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                    // The link share uses the same event name; the content types photo and
                    // photo_link tell the two apart.
                    WallpaperFragment.analytics.logEvent("share", bundle);
                }
            } else {
                ScreenUtils.shareImage(activity, (Photo) object);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ((Photo) object).getId());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                WallpaperFragment.analytics.logEvent("share", bundle);
            }
        }


    }
}
