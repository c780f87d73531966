/*
 * A second-level Picasso callback for RetryImageCallback's retry. It reads the holder, adapter,
 * collection and url from that parent, so it keeps no state of its own.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class FallbackImageCallback implements Callback {
    final RetryImageCallback parent;

    FallbackImageCallback(RetryImageCallback retryImageCallback) {
        parent = retryImageCallback;
    }

    @Override
    public void onSuccess() {
        // Shows photoImage on success, the same as the first attempt's onSuccess does.
        parent.holder.photoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        // Logs the same message as the parent's first failure, then puts the platform's error
        // drawable into photoImage. No further retry follows this.
        Crashlytics.log(Log.ERROR, "Couldnt load the image\n" + "ImageAdapter", "collectionObject =\t" + parent.collection + "\n" + "url =\t" + parent.imageUrl);
        Picasso.with(parent.adapter.context)
                .load(android.R.drawable.stat_notify_error)
                .into(parent.holder.photoImage);
        //Show an error image instead
    }
}
