package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;

/**
 * Handle failures while loading the avatarImage.
 */

class ProfileAvatarCallback implements Callback {

    /* Reference to the profileActivity. */

    final EditableOwnProfile profile;

    ProfileAvatarCallback(EditableOwnProfile profile) {
        this.profile = profile;

    } // End of Constructor

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onSuccess() {

        /* Nothing to do for now... */

    } // End of onSuccess

    /**
     * Failure fallback. The error drawable, passed through ImageTransform, goes into the same
     * avatarImage view.
     */
    @Override
    public void onError() {

        /* Fall back to the error drawable */

        Picasso.with(this.profile.context).load(R.drawable.error).config(ImageConfig.defaultConfig).transform(new ImageTransform()).into(this.profile.avatarImage);

    } // End of onError

} // End of ProfileAvatarCallback class
