/*
 * Handles a pull-to-refresh on the category photo feed: it turns the spinner on and asks for page
 * 1 of 30 photos in the shared current category, leaving NewPhotosCallback to merge the results
 * and turn the spinner off.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Both fields are read back by NewPhotosCallback.
     */
    final WallpaperFragment fragment;
    final SwipeRefreshLayout layout;


    CategoryRefreshListener(WallpaperFragment parent, SwipeRefreshLayout layout) {
        fragment = parent;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {

        Log.d(getClass().getSimpleName(),"onRefresh");
        layout.setRefreshing(true);
        try {
            Photo.getFromCategory(fragment.getContext().getApplicationContext(), WallpaperFragment.currentCategory, 1, 30, new NewPhotosCallback(this));
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
