/*
 * Runnable that writes the collection owner's username into the holder's title text; it touches a
 * view, so it has to run on the UI thread, and the collection's user must be non-null.
 */
package com.lanlevio.koers.wallpapers.UI;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;

class SetUsernameRunnable implements Runnable {
    final ImageAdapter adapter;
    final PhotoViewHolder holder;
    final Collection collection;

    SetUsernameRunnable(ImageAdapter adapter, PhotoViewHolder photoViewHolder, Collection collection) {
        this.adapter = adapter;
        this.holder = photoViewHolder;
        this.collection = collection;
    }

    @Override
    public void run () {
        holder.titleText.setText (collection.getUser ().getUsername ());
    }
}
