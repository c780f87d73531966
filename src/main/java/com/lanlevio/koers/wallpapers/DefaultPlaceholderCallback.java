package com.lanlevio.koers.wallpapers;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.config.ImageConfig;

/**
 * Like PlaceholderCallback, but it takes the context from UserDetails' application context.
 */
class DefaultPlaceholderCallback implements Callback {
    final UserDetails details;

    DefaultPlaceholderCallback(UserDetails details) {
        this.details = details;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // Puts the placeholder into the avatar view.
        Picasso.with(details.getApplicationContext()).load(R.drawable.placeholder).a(ImageConfig.defaultConfig).a(details.avatarView);
    }
}
