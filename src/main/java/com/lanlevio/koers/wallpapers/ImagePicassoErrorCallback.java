/*
 * Picasso callback for the main detail image: a successful load needs no work, and a failed one
 * puts the platform error icon into the image view instead, without a fade-in.
 */
package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

class ImagePicassoErrorCallback implements Callback {

    final ImageDetails details;

    ImagePicassoErrorCallback(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess() { //success

    }

    @Override
    public void onError() { //onError
        System.out.println("onError!!");
        Picasso.with(details.getApplicationContext()).load(android.R.drawable.stat_notify_error).noFade().config(ImageConfig.defaultConfig).noFade().into(details.imageView);
    }

}
