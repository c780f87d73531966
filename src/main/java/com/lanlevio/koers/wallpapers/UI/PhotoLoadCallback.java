/*
 * Picasso callback for a row's thumbnail. On success it shows the image and records the holder's
 * layout position in pendingIds, which RecyclerScrollListener checks before it schedules full-size
 * loads. On failure it logs the photo, URL and ids to Crashlytics and may reload the image.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ServerReachability;

class PhotoLoadCallback implements Callback {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;
    final Photo photo;
    final String url;
    final String id;
    final String userId;

    PhotoLoadCallback(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder, Photo photoObject, String imageUrl, String photoId, String passedUserId) {
        adapter = imageAdapter;
        holder = photoViewHolder;
        photo = photoObject;
        url = imageUrl;
        id = photoId;
        userId = passedUserId;
    }

    @Override
    public void onSuccess() {
        holder.photoImage.setVisibility(View.VISIBLE);
        // Full-size timers are scheduled only when both the first and the last visible positions
        // are in this collection.
        adapter.pendingIds.add(holder.getLayoutPosition());
    }

    @Override
    public void onError() {
        String err = "Couldnt load the image" +
                '\n' + "ImageAdapter";
        String msg = "imageObject =\t" + photo +
                '\n' + "url =\t" + url +
                '\n' + "id=\t" + id +
                '\n' + "userId=\t" + userId;
        Crashlytics.log(Log.ERROR, err, msg);
        //retry loading when the host can be reached
        ServerReachability reachability = new ServerReachability(adapter.context);
        // Reachability is checked with a timeout argument of 1500; a host that does not answer
        // gets no retry.
        if (reachability.isServerReachable(url, 1500)) {
            // The retry is tagged with the context, so ImageClickListener's cancelTag stops it,
            // and its result goes to an ImageLoadCallback that wraps this callback.
            Picasso
                    .with(adapter.context)
                    .load(url)
                    .config(ImageConfig.defaultConfig)
                    .tag(adapter.context)
                    .into(holder.photoImage, new ImageLoadCallback(this)
            );
        }
    }
}
