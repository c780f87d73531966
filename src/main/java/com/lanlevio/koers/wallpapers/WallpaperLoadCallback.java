package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

/**
 * Picasso callback for CollectionActivity. onSuccess() is left empty, and onError() loads
 * R.drawable.no_avatar into the activity's avatar.
 */
class WallpaperLoadCallback implements Callback {
    final CollectionActivity activity;

    WallpaperLoadCallback(final CollectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    // On failure, show the fallback drawable instead
    @Override
    public void onError() {
        Picasso.with(this.activity.getApplicationContext()).load(R.drawable.no_avatar).config(ImageConfig.defaultConfig).transform(new ImageTransform()).into(this.activity.avatar);
    }
}
