package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

/**
 * Picasso callback for a CollectionActivity cover image. Only a failed load has an effect.
 */
class CollectionImageCallback implements Callback {

    final CollectionActivity activity;

    CollectionImageCallback(CollectionActivity activity) {
        this.activity = activity;

    } // End of Constructor

    /**
     * Executed when image has been successfully loaded.
     */

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onSuccess() {

        /* Nothing to do... */

    } // End of onSuccess

    /**
     * Executed when an error occurred during loading of the image.
     */

    @Override
    public void onError() {

            // The failure is printed and not passed on. The cover shows the platform error icon
            // instead.
            System.out.println("onError!!");

            /* Load the error icon instead */
            Picasso.with(this.activity.getApplicationContext()).load(android.R.drawable.stat_notify_error).noFade().config(ImageConfig.defaultConfig).noFade().into(this.activity.coverImage);

    } // End of onError

} // End of CollectionImageCallback class
