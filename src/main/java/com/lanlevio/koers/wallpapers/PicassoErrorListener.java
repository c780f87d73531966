/*
 * A Picasso listener for the welcome screen. It sends every failed image load to Crashlytics and
 * prints the stack trace, except loads whose URI contains "account".
 */
package com.lanlevio.koers.wallpapers;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

class PicassoErrorListener implements Picasso.Listener {
    final WelcomeActivity activity;

    PicassoErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        // Matches the text anywhere in the full URI string.
        if (!uri.toString().contains("account")) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
