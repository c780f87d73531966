package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.config.ImageDefaults;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

/**
 * Only b() acts: it requests R.drawable.no_photo_copy with the default options and ImageTransform
 * into the activity's avatar; a() does nothing.
 */
class CollectionLoadCallback implements com.squareup.picasso.m {
    final CollectionActivity collectionActivity;

    CollectionLoadCallback(final CollectionActivity collectionActivity) {
        this.collectionActivity = collectionActivity;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        com.squareup.picasso.ak.a(collectionActivity.getApplicationContext())
                .a(R.drawable.no_photo_copy)
                .a(ImageDefaults.REQUEST_OPTION)
                .a(new ImageTransform())
                .a(collectionActivity.avatar);
    }
}
