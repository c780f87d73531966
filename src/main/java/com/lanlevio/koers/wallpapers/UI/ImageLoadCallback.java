package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Picasso callback for one photo cell. The image becomes visible only once the load succeeds; a
 * failure logs the request details and shows the platform error icon instead.
 */
class ImageLoadCallback implements Callback {
    final PhotoLoadCallback holder;

    ImageLoadCallback(PhotoLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess () {
        holder.holder.photoImage.setVisibility (View.VISIBLE);
    }

    @Override
    public void onError () {
        Crashlytics.log (Log.ERROR, "Couldnt load the image\nImageAdapter",
                "imageObject =\t" + holder.photo + "\n" +
                "url =\t" + holder.url + "\n" +
                "id=\t" + holder.id + "\n" +
                "userId=\t" + holder.userId
        );
        Picasso.with (holder.adapter.context)
                .load (android.R.drawable.stat_notify_error)
                .into (holder.holder.photoImage);
    }
}
