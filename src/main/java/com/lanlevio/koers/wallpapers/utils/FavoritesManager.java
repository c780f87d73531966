/*
 * Keeps the set of favorite photo ids and mirrors it in shared preferences under
 * favoritedPhotoIDList; each favorite is stored in favoritesDir as <id>.json metadata and an
 * <id>.jpg image. Adding runs asynchronously: Photo.getById hands its result to
 * PhotoFetchCallback, which writes the JSON, calls onPhotoFetched to start an ImageDownloader
 * thread and notify listeners, then adds the id and saves the set. Removing deletes the matching
 * files and notifies listeners. getInstance builds the single instance, whose constructor starts
 * FavoritesLoader to fill prefs, favoritesDir and the saved ids.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class FavoritesManager {
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    static volatile FavoritesManager instance;
    File favoritesDir;
    SharedPreferences prefs;
    /**
     * Position in the id set that nextFavorite reads next.
     */
    int rotateIndex = 0;
    private List<FavoriteListener> listeners = new ArrayList<>();
    Set<String> favoriteIds = new HashSet<>();
    private boolean adapterRegistered = false;

    private FavoritesManager(Context ctx) {
        new Thread(new FavoritesLoader(this, ctx)).start();
    }

    public static FavoritesManager getInstance(Context ctx) {
        // Only the Context of the first call reaches the loader; contexts from later calls are
        // ignored.
        if (instance == null) {
            synchronized (FavoritesManager.class) {
                if (instance == null) {
                    instance = new FavoritesManager(ctx);
                }
            }
        }

        return instance;
    }

    public Set<String> getFavoriteIds() {
        return this.favoriteIds;
    }


    public boolean isFavorite(String photoId) {
        return !this.favoriteIds.isEmpty() && this.favoriteIds.contains(photoId);
    }

    public void addFavorite(Context ctx, int position, String photoId, ActionCallbacks callbacks) throws IOException, ExecutionException, InterruptedException {
        if (this.favoriteIds == null) {
            this.favoriteIds = this.prefs.getStringSet("favoritedPhotoIDList", null);
        }

        // Returns at once; PhotoFetchCallback saves the favorite later and reports each stage
        // through callbacks.
        Photo.getById(ctx, photoId, new PhotoFetchCallback(this, callbacks, photoId, position));
    }

    void onPhotoFetched(Photo photo, int position, ActionCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onUrlFetched();
        }

        Log.d(FavoritesManager.class.getSimpleName(), "Wallpaper url fetched");
        String url = photo.getURLS().get("full");
        File file = new File(this.favoritesDir, photo.getId() + ".jpg");

        try {
            // The download runs on its own thread, so onUrlSaved and the listener calls below
            // happen before the image file is complete.
            new Thread(new ImageDownloader(this, url, file)).start();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            if (callbacks != null) {
                callbacks.onUrlSaved();
            }

            Log.d(FavoritesManager.class.getSimpleName(), "Wallpaper url saved");
        }

        if (this.listeners != null && !this.listeners.isEmpty()) {
            for (FavoriteListener listener : this.listeners) {
                listener.onFavoriteAdded(photo, file, position, photo.getId());
            }
        }

    }

    public Photo nextFavorite() throws FileNotFoundException {
        Photo nextPhoto = null;
        // With ids {a, b, c} and rotateIndex 3, the index resets to 0, a's photo is read and
        // rotateIndex becomes 1; the order is the set's iteration order.
        if (rotateIndex >= favoriteIds.toArray().length) {
            rotateIndex = 0;
        }

        if (favoriteIds.toArray().length != 0) {
            String id = favoriteIds.toArray()[rotateIndex++].toString();
            nextPhoto = readPhotoInfo(id);
        }
        return nextPhoto;
    }

    public void removeFavorite(int position, String photoId) {
        this.favoriteIds.remove(photoId);
        // listFiles gives null when the folder does not exist; then nothing is deleted or
        // notified, but the id has already left the in-memory set.
        File[] favs = this.favoritesDir.listFiles();
        if (favs != null) {
            for (File fav : favs) {
                // Each deleted file whose name contains the id, such as <id>.jpg and <id>.json,
                // notifies every listener and saves the set again.
                if (fav.getName().contains(photoId) && fav.delete()) {
                    if (this.listeners != null && !this.listeners.isEmpty()) {
                        for (FavoriteListener listener : this.listeners) {
                            listener.onFavoriteRemoved(position, photoId);
                        }
                    }

                    this.prefs.edit().remove("favoritedPhotoIDList").apply();
                    this.prefs.edit().putStringSet("favoritedPhotoIDList", this.favoriteIds).apply();
                }
            }
        }

    }

    /**
     * Notifies only the given listener, and only when it is not null.
     */
    public void removeFavoriteNotify(int position, String photoId,
                                     FavoriteListener listener) {
        this.favoriteIds.remove(String.valueOf(photoId));
        for (File fav : this.favoritesDir.listFiles()) {
            if (fav.getName().contains(String.valueOf(photoId)) && fav.delete()) {
                if (listener != null) {
                    listener.onFavoriteRemoved(position, photoId);
                }

                this.prefs.edit().remove("favoritedPhotoIDList").apply();
                this.prefs.edit().putStringSet("favoritedPhotoIDList", this.favoriteIds).apply();
            }
        }

    }

    public Photo readPhotoInfo(String id) throws FileNotFoundException {
        Gson gson = new Gson();
        File jsonFile = new File(this.favoritesDir, id + ".json");
        FileInputStream infoStream = new FileInputStream(jsonFile);
        InputStreamReader infoReader = new InputStreamReader(infoStream);
        // Gson returns null for an empty file, which syncFavorites treats as missing info; a
        // missing file throws FileNotFoundException before this.
        return gson.fromJson(new BufferedReader(infoReader), Photo.class);
    }

    public File findPhotoFile(Context ctx, String id) throws IOException, ExecutionException, InterruptedException {
        File photoFile = null;
        // NameContainsFilter skips .json names, so this finds the image; with no match the
        // favorite is fetched again, and null is returned while that runs.
        File[] matches = this.favoritesDir.listFiles(new NameContainsFilter(this, id));
        if (matches.length != 0) {
            if (matches[0] != null) {
                photoFile = matches[0];
            }
        } else {
            this.addFavorite(ctx, 0, id, null);
        }
        return photoFile;
    }

    public void addListener(FavoriteListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
    }

    public void removeListener(FavoriteListener listener) {
        if (this.listeners != null && !this.listeners.isEmpty()) {
            this.listeners.remove(listener);
        }
    }

    public void syncFavorites(Context ctx) throws IOException, ExecutionException, InterruptedException {
        // A missing <id>.json throws and ends the loop for the remaining ids; an empty one reads
        // as null and the favorite is added again.
        for (String id : this.favoriteIds) {
            if (this.readPhotoInfo(id) != null) {
                if (this.findPhotoFile(ctx, id) != null && !this.findPhotoFile(ctx, id).exists()) {
                    this.onPhotoFetched(this.readPhotoInfo(id), 0, null);
                }
            } else {
                this.addFavorite(ctx, 0, id, null);
            }
        }
    }

    public boolean hasFavorites() {
        return this.favoriteIds.size() != 0;
    }

    public void release() {
        try {
            // Dropping the listeners also removes the adapter listener; addListener makes a new
            // list, and registerAdapter can register again.
            this.listeners.clear();
            this.listeners = null;
            this.adapterRegistered = false;
        } catch (Exception ignored) {
        }

    }

    public void registerAdapter(ImageAdapter adapter) {
        if (adapterRegistered) {
            Log.e(this.getClass().getSimpleName(), "registerFavoriteAdapter: a favorite adapter has already been registered");
        } else {
            // Held weakly, so this process-wide instance does not keep the adapter alive.
            WeakReference weakAdapter = new WeakReference<>(adapter);
            this.addListener(new AdapterFavoriteListener(this, weakAdapter));
            adapterRegistered = true;
        }
    }

}
