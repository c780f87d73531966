/*
 * Finishes adding a favorite once the photo lookup returns. It serializes the photo with
 * AnnotationExclusionStrategy to <photoId>.json in the favorites folder, has the manager start the
 * image download and notify listeners, then adds the id to the set and saves the preference.
 * Callbacks arrive in the order onInfoFetched, onInfoSaved, onUrlFetched, onUrlSaved, onFinished,
 * or onFailed on a bad result or an I/O error.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class PhotoFetchCallback implements BaseMethod.onCallback {
    final FavoritesManager manager;
    final ActionCallbacks callbacks;
    final String photoId;
    /**
     * Passed through unchanged to the listeners as the list position.
     */
    final int position;

    PhotoFetchCallback(FavoritesManager manager, ActionCallbacks callbacks, String photoId, int position) {
        this.manager = manager;
        this.callbacks = callbacks;
        this.photoId = photoId;
        this.position = position;
    }

    @Override
    public void doCallback(Result result, Object data) {
        // Any result other than an OK Photo calls onFailed (not onFinished, which callers take for
        // an added favorite) and returns here.
        if (result != BaseMethod.OK || data == null || !(data instanceof Photo)) {
            if (this.callbacks != null) {
                this.callbacks.onFailed();
            }
            return;
        }

        Photo photo = (Photo) data;
        if (this.callbacks != null) {
            this.callbacks.onInfoFetched();
        }

        Log.d(FavoritesManager.class.getSimpleName(), "Wallpaper info fetched");

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.addSerializationExclusionStrategy(new AnnotationExclusionStrategy());
            Gson gson = gsonBuilder.create();
            String infoJson = gson.toJson(photo, Photo.class);
            // The non-short-circuit | means mkdirs is called even when the folder exists, where it
            // returns false; the branch runs if either call is true.
            if (this.manager.favoritesDir.exists() | this.manager.favoritesDir.mkdirs()) {
                String fileName = this.photoId + ".json";
                File file = new File(this.manager.favoritesDir, fileName);
                if (file.exists() | file.createNewFile()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);

                    try {
                        outputStreamWriter.write(infoJson);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }

                if (this.callbacks != null) {
                    this.callbacks.onInfoSaved();
                }

                Log.d(FavoritesManager.class.getSimpleName(), "Wallpaper info saved");
                // The id is added only after this call, so listeners run before isFavorite returns
                // true for the photo.
                this.manager.onPhotoFetched(photo, this.position, this.callbacks);
                manager.favoriteIds.add(String.valueOf(this.photoId));
                Log.d(FavoritesManager.class.getSimpleName(), "favorite added");
                Log.d(FavoritesManager.class.getSimpleName(), "favorites=\t" + this.manager.favoriteIds);
                this.manager.prefs.edit().remove("favoritedPhotoIDList").apply();
                this.manager.prefs.edit().putStringSet("favoritedPhotoIDList", this.manager.favoriteIds).apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callbacks != null) {
                this.callbacks.onFailed();
            }
            // onFailed is the last call: onFinished tells callers the favorite was added.
            return;
        }
        // Runs after success only.
        if (this.callbacks != null) {
            this.callbacks.onFinished();
        }
    }
}
