/*
 * Sets up the shared FavoritesManager on a background thread. It opens the default shared
 * preferences, loads the saved favorite id set if there is one, points favoritesDir at a favorites
 * folder in the app's files directory, and then syncs the favorites. Until run completes, the
 * manager's prefs and favoritesDir are still null.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

class FavoritesLoader implements Runnable {
    final FavoritesManager manager;
    final Context context;

    FavoritesLoader(FavoritesManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        if (this.manager.prefs.contains("favoritedPhotoIDList")) {
            this.manager.favoriteIds = this.manager.prefs.getStringSet("favoritedPhotoIDList", null);
        }

        // File joins the child path to the parent, so the leading slash still gives a favorites
        // folder inside getFilesDir.
        this.manager.favoritesDir = new File(this.context.getFilesDir(), "/favorites");
        try {
            this.manager.syncFavorites(this.context);
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Log.d(this.getClass().getSimpleName(), "favorites=\t" + this.manager.favoriteIds);
        } catch (IllegalStateException ignored) {
        }
    }
}
