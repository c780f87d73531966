/*
 * Global Picasso listener that reports each failed image load to Crashlytics and prints its stack
 * trace, except for URIs whose text contains "account".
 */
package com.lanlevio.koers.wallpapers;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

class PicassoErrorLogger implements Picasso.Listener {

    final MainActivity activity;

    PicassoErrorLogger(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception ex) {
        if (!uri.toString().contains("account")) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }
}
