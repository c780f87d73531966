/*
 * A Picasso callback for avatar loads that puts a default avatar in place when loading fails.
 */
package com.lanlevio.koers.wallpapers.UI;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

class PlaceholderImageCallback implements Callback {
    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    PlaceholderImageCallback(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;

    }

    /**
     * Success leaves the loaded avatar as it is.
     */
    @Override
    public void onSuccess() {
        //do nothing
    }

    @Override
    public void onError() {
        // Fills userAvatar, not photoImage, with the bundled no_avatar drawable, using the app's
        // default bitmap config.
        Picasso.with(adapter.context)
                .load(R.drawable.no_avatar)
                .config(ImageConfig.defaultConfig)
                .into(holder.userAvatar);

    }
}
