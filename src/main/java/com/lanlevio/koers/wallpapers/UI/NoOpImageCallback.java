/*
 * Picasso load callback whose success and failure handlers both do nothing, so a load given it has
 * no follow-up action once it finishes.
 */
package com.lanlevio.koers.wallpapers.UI;

import com.squareup.picasso.Callback;

class NoOpImageCallback implements Callback {
    final ImageAdapter adapter;

    NoOpImageCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess () {

    }

    @Override
    public void onError () {

    }
}
