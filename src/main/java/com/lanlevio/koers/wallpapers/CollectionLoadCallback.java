package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

/**
 * Only onError() acts: it requests R.drawable.no_photo_copy with the default options and ImageTransform
 * into the activity's avatar; onSuccess() does nothing.
 */
class CollectionLoadCallback implements com.squareup.picasso.Callback {
    final CollectionActivity collectionActivity;

    CollectionLoadCallback(final CollectionActivity collectionActivity) {
        this.collectionActivity = collectionActivity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        com.squareup.picasso.Picasso.with(collectionActivity.getApplicationContext())
                .load(R.drawable.no_photo_copy)
                .config(ImageConfig.defaultConfig)
                .transform(new ImageTransform())
                .into(collectionActivity.avatar);
    }
}
