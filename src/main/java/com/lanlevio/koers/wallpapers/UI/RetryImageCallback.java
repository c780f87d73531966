/*
 * A first-failure handler for a grid image. It logs the failure and retries the same url once, but
 * only if the server reachability check passes. A second failure goes to FallbackImageCallback.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ServerReachability;

class RetryImageCallback implements Callback {
    final ImageAdapter adapter;
    final PhotoViewHolder holder;
    final String imageUrl;
    final Collection collection;

    RetryImageCallback(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder, Collection item, String imageUrl) {
        adapter = imageAdapter;
        holder = photoViewHolder;
        this.imageUrl = imageUrl;
        this.collection = item;
    }

    @Override
    public void onSuccess() {
        // The image view is made visible only after a successful load.
        holder.photoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        Crashlytics.log(Log.ERROR, "Couldnt load the image\n" + "ImageAdapter", "collectionObject =\t" + collection + "\n" + "url =\t" + imageUrl);
        //Try current url
        ServerReachability check = new ServerReachability(adapter.context);
        // Gives up quietly when the check fails: no retry runs and the view is left unchanged.
        if (check.isServerReachable(imageUrl, 1500)) {
            // Tagging with the adapter's context lets Picasso pause or cancel every request that
            // carries that tag together.
            Picasso.with(adapter.context)
                    .load(imageUrl)
                    .config(ImageConfig.defaultConfig)
                    .tag(adapter.context)
                    .into(holder.photoImage, new FallbackImageCallback(this));
        }
    }
}
