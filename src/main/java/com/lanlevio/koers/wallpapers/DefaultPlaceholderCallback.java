/*
 * Picasso load callback for the profile avatar. A successful load does nothing, and a failed one
 * loads the bundled placeholder drawable into the avatar view, using the default image config.
 */
package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

class DefaultPlaceholderCallback implements Callback {
    final UserDetails details;

    DefaultPlaceholderCallback(UserDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // Uses the application context rather than the activity.
        Picasso.with(details.getApplicationContext()).load(R.drawable.placeholder).config(ImageConfig.defaultConfig).into(details.avatarView);
    }
}
