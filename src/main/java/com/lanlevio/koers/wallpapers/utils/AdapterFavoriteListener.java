/*
 * Keeps an ImageAdapter in step with favorite changes: an added photo is put at the top of its
 * list, and a removed id drops every Photo item that has that id. The adapter is held through a
 * weak reference and is read from it again at each use.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.io.File;
import java.lang.ref.WeakReference;

class AdapterFavoriteListener implements FavoriteListener {
    final FavoritesManager manager;
    final WeakReference adapterRef;

    AdapterFavoriteListener(FavoritesManager manager, WeakReference adapterRef) {
        this.manager = manager;
        this.adapterRef = adapterRef;
    }

    @Override
    public void onFavoriteRemoved(int pos, String id) {
        // The pos argument is not used; items are matched by photo id only.
        int size = ((ImageAdapter) adapterRef.get()).getItemCount();

        // Walks from the end, so a removal (which moves later items down one) skips no match.
        for (int i = size - 1; i >= 0; --i) {
            if (((ImageAdapter) adapterRef.get()).getItem(i) instanceof Photo && ((Photo) ((ImageAdapter) adapterRef.get()).getItem(i)).getId().equals(id)) {
                ((ImageAdapter) adapterRef.get()).removeItem(i);
            }
        }

    }

    /**
     * The file, position and id arguments are ignored; the new photo always goes to index 0.
     */
    @Override
    public void onFavoriteAdded(Photo p, File f, int pos, String id) {
        ((ImageAdapter) adapterRef.get()).insertItem(0, p);
    }
}
