/*
 * Picasso callback whose failure path loads the platform error icon into the detail image view,
 * like ImagePicassoErrorCallback. It adds MemoryPolicy.NO_CACHE, so the icon is neither looked up
 * in nor stored into Picasso's memory cache.
 */
package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

class ImagePicassoNoCacheErrorCallback implements Callback {

    final ImageDetails details;

    ImagePicassoNoCacheErrorCallback(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess() { //success

    }

    @Override
    public void onError() { //onError
        System.out.println("onError!!");
        Picasso.with(details.getApplicationContext()).load(android.R.drawable.stat_notify_error).memoryPolicy(MemoryPolicy.NO_CACHE).config(ImageConfig.defaultConfig).noFade().into(details.imageView);
    }

}
