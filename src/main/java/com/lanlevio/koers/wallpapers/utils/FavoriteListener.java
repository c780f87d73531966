/*
 * Callback contract that FavoritesManager uses to report a favorite added or removed, with its
 * list position and photo id.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;

import java.io.File;

public interface FavoriteListener {
    void onFavoriteRemoved(int position, String photoId);

    void onFavoriteAdded(Photo photo, File file, int position, String photoId);
}
