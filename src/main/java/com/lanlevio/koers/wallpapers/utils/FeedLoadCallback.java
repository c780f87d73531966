/*
 * Handles the first page of the photo feed. A non-empty list fills the adapter returned by
 * ImageAdapter.getPhotosAdapter, wires the click, category, scroll and load-more handlers, and
 * stores the first photo's id in shared preferences. Each handler keeps this object as its parent
 * to reach the fragment and RecyclerView. On any other outcome, if no access token exists yet, a
 * TokenFetchedListener is registered to rebuild the section view once a token arrives.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

/**
 * Sets up the photo feed once the first page arrives; without an access token it waits for one
 * and then builds the section view again.
 */
class FeedLoadCallback implements BaseMethod.onCallback {
    final WallpaperFragment fragment;
    final RecyclerView recyclerView;
    final ImageAdapter.OnFeedItemClickListener itemClickListener;
    final LayoutInflater inflater;
    final ViewGroup container;
    final Bundle savedInstanceState;

    FeedLoadCallback(WallpaperFragment fragment, RecyclerView recyclerView, ImageAdapter.OnFeedItemClickListener itemClickListener, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.itemClickListener = itemClickListener;
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void doCallback(Result result, Object data) {
        // A null context means the fragment is detached, and every later step needs the context.
        if(fragment.getContext() == null) return;

        if (result == BaseMethod.OK && data != null && data instanceof List && !((List) data).isEmpty()) {
            final List<Photo> newPhotos = (List<Photo>) data;
            // The two-argument call hands over the new photos. The notification then announces
            // them at positions 0 to size minus 1, so 30 photos insert 0 to 29.
            ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext(), newPhotos);
            ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).notifyItemRangeInserted(0, newPhotos.size());

            ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).addItemClickListener(new FeedItemClickHandler(this));
            // RecyclerView.Adapter throws IllegalStateException if stable ids change while
            // observers are registered, so the setting is changed only when there are none.
            if(!ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).hasObservers())
                ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).setHasStableIds(false);

            ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).setFeedItemClickListener(itemClickListener);
            // Category picks from MainActivity are routed to a CategoryChangeHandler built on this
            // callback.
            MainActivity.setCategoryListener(new CategoryChangeHandler(this));
            // Each pass through this branch adds another scroll listener and another load-more
            // listener; earlier ones are not removed.
            recyclerView.addOnScrollListener(new FeedScrollListener(this));
            ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).addLoadMoreListener(new LoadMoreListener(this));
            // The first photo's id is written under both notificationShownForId and recentImageId;
            // apply writes asynchronously.
            PreferenceManager.getDefaultSharedPreferences(fragment.getContext().getApplicationContext().getApplicationContext())
                    .edit()
                    .putString("notificationShownForId", newPhotos.get(0).getId())
                    .apply();
            PreferenceManager.getDefaultSharedPreferences(fragment.getContext().getApplicationContext().getApplicationContext())
                    .edit()
                    .putString("recentImageId", newPhotos.get(0).getId())
                    .apply();
            ImageAdapter.getPhotosAdapter(fragment.getContext().getApplicationContext()).endUpdate();
        } else if(!(fragment.getContext() == null) && UnsplashOAUTHClient.with(fragment.getContext().getApplicationContext().getApplicationContext()).getAccessToken() == null) {
            UnsplashOAUTHClient.with(fragment.getContext().getApplicationContext().getApplicationContext()).addOnTokenFetchedListener(new TokenFetchedListener(this));
        }
    }

}
