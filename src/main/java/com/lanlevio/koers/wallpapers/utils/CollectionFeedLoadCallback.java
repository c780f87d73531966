/*
 * Handles the first load of collections for the feed. A non-empty OK result is given to the shared
 * collections adapter when that adapter is empty. The callback then sets the adapter's click,
 * load-more and stable-id settings and adds the RecyclerView's scroll listener before attaching
 * the adapter. The handlers it creates keep a reference back to this object to reach the fragment,
 * the click listener and the RecyclerView.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v7.widget.RecyclerView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

class CollectionFeedLoadCallback implements BaseMethod.onCallback {
    /**
     * Read by the click, scroll and load-more handlers through their owner reference.
     */
    final WallpaperFragment fragment;
    final ImageAdapter.OnFeedItemClickListener clickListener;
    final RecyclerView recyclerView;

    CollectionFeedLoadCallback(WallpaperFragment fragment, ImageAdapter.OnFeedItemClickListener clickListener, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.clickListener = clickListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void doCallback(Result result, Object data) {
        // A detached fragment has no context, and every step below needs the application context,
        // so the result is dropped.
        if(fragment.getContext() == null) return;
        if(fragment.getContext() != null && result == BaseMethod.OK && data != null && data instanceof List && !((List) data).isEmpty()) {
            // Create an adapter with the results
            List collectionList = (List) data;
            // The two-argument getCollectionsAdapter call, which receives the list, is made only
            // while the shared adapter holds no items.
            if(ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).getItemCount() == 0) {
                ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext(), collectionList);
            }
            ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).endUpdate();
            // Set the adapters click listener
            ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).setFeedItemClickListener(clickListener);
            // Add the photo click listener, in place of one an earlier load added
            ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).clearItemClickListeners();
            ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).addItemClickListener(new CollectionFeedItemClickHandler(this));
            // Set ids available
            if(!ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).hasObservers()) {
                // RecyclerView.Adapter.setHasStableIds throws once observers are registered, so it
                // is called only while the adapter has none, before it is attached.
                ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).setHasStableIds(true);
            }
            // Add the scroll listener
            recyclerView.addOnScrollListener(new CollectionFeedScrollListener(this));
            // Add the load more listener, in place of one an earlier load added
            ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).clearLoadMoreListeners();
            ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).addLoadMoreListener(new FeedLoadMoreListener(this));
            // Start the cycle
            if(!MainActivity.collectionsRefreshed) {
                // MainActivity.collectionsRefreshed is static and is set right after this call, so this
                // refresh runs once per process.
                ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).refresh(true);
                MainActivity.collectionsRefreshed = true;
            }
            recyclerView.setAdapter(ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()));
        }
        // This and the refresh below run for every result once a context exists, OK or not, empty
        // or not, so the RecyclerView gets the shared adapter and a refresh even when the load
        // brought nothing.
        recyclerView.setAdapter(ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()));
        ImageAdapter.getCollectionsAdapter(fragment.getContext().getApplicationContext()).refresh(true);
    }
}
