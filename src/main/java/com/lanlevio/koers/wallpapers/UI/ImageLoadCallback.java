/*
 * Reacts to the outcome of a Picasso image load for one photo row, reading the holder, photo
 * details and adapter context through the PhotoLoadCallback it was built with. On success it makes
 * the row's image view visible; on failure it logs the photo, URL and ids to Crashlytics and loads
 * the platform error drawable into that same view.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class ImageLoadCallback implements Callback {
    final PhotoLoadCallback parent;

    ImageLoadCallback(PhotoLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess () {
        parent.holder.photoImage.setVisibility (View.VISIBLE);
    }

    @Override
    public void onError () {
        Crashlytics.log (Log.ERROR, "Couldnt load the image\nImageAdapter",
                "imageObject =\t" + parent.photo + "\n" +
                "url =\t" + parent.url + "\n" +
                "id=\t" + parent.id + "\n" +
                "userId=\t" + parent.userId
        );
        Picasso.with (parent.adapter.context)
                .load (android.R.drawable.stat_notify_error)
                .into (parent.holder.photoImage);
    }
}
