/*
 * Picasso load callback for the profile avatar. A failed load puts the bundled placeholder
 * drawable into the avatar view with the default image config, and success does nothing.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Context;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

class PlaceholderCallback implements Callback {
    final UserDetails details;
    /**
     * The context given to Picasso; only the avatar view comes from details.
     */
    final Context context;

    PlaceholderCallback(UserDetails details, Context context) {
        this.details = details;
        this.context = context;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        Picasso.with(context).load(R.drawable.placeholder).config(ImageConfig.defaultConfig).into(details.avatarView);
    }
}
