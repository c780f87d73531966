package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.image.ImageRequestOptions;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

/**
 * Picasso callback for CollectionActivity. a() is left empty, and b() starts a load of fixed
 * resource 2130837712 that ends by passing the activity's avatar.
 */
class WallpaperLoadCallback implements Callback {
    final CollectionActivity activity;

    WallpaperLoadCallback(final CollectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    // On failure, show the fallback drawable instead
    @Override
    public void b() {
        Picasso.with(this.activity.getApplicationContext()).load(2130837712).a(ImageRequestOptions.DEFAULT).a(new ImageTransform()).a(this.activity.avatar);
    }
}
