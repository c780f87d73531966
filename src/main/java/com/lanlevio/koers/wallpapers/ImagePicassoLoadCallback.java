/*
 * Picasso callback for the avatar: success does nothing, while a failed load puts the
 * progress_animation drawable into the avatar view, passed through ImageTransform with the shared
 * default bitmap config.
 */
package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

class ImagePicassoLoadCallback implements Callback {

    final ImageDetails details;

    ImagePicassoLoadCallback(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess() { //success
    }

    @Override
    public void onError() {
        //onError
        Picasso.with(details.getApplicationContext()).load(R.drawable.progress_animation).config(ImageConfig.defaultConfig).transform(new ImageTransform()).into(details.avatarView);
    }

}
