package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

/**
 * Picasso callback for the ImageDetails avatar. Only a failed load has an effect.
 */
class ImageDetailsPreviewCallback implements Callback {

    /* Reference to the details. */

    final ImageDetails details;

    ImageDetailsPreviewCallback(ImageDetails details) {
        this.details = details;

    } // End of Constructor

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onSuccess() {

        /* Nothing to do for now... */

    } // End of onSuccess

    /**
     * Failure fallback. The error drawable, passed through ImageTransform, goes into avatarView.
     */
    @Override
    public void onError() {

            /* Fall back to the error drawable */
            Picasso.with(this.details.getApplicationContext()).load(R.drawable.error).noFade().config(ImageConfig.defaultConfig).transform(new ImageTransform()).into(this.details.avatarView);

    } // End of onError

} // End of ImageDetailsPreviewCallback class
