/*
 * Handles the result of a photo request by sharing the photo's link, with no permission check, and
 * logging a share event with content type photo_link.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

final class ShareLinkCallback implements BaseMethod.onCallback {

    final Activity activity;

    ShareLinkCallback(Activity context) {
        activity = context;
    }

    @Override
    public void doCallback(Result result, Object object) {
        // Only an OK result that carries a Photo gets through.
        if (result == BaseMethod.OK && object != null && object instanceof Photo) {

            try {
                // If this throws, the stack trace is printed and no analytics event is logged,
                // because the logging lines come after it in the same try.
                ScreenUtils.shareLink(activity, (Photo) object);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ((Photo) object).getId());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo_link");
                WallpaperFragment.analytics.logEvent("share", bundle);
            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
            }
        }
    }
}
