/*
 * Runs a pull-to-refresh of the collections. It shows the spinner and requests page 1 of 30
 * collections. The result goes to CollectionRefreshCallback, which reads this object's fragment,
 * refreshLayout and recyclerView.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

class CollectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WallpaperFragment fragment;
    final SwipeRefreshLayout refreshLayout;
    final RecyclerView recyclerView;

    CollectionRefreshListener(WallpaperFragment fragment, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onRefresh() {
        // Shows the spinner straight away. The callback hides it when the result arrives.
        refreshLayout.setRefreshing(true);
        // Reload the collections
        try {
            // Page 1 with 30 per page is the same page size FeedLoadMoreListener requests. An
            // exception from the request is printed and not rethrown.
            Collection.getCollections(fragment.getContext().getApplicationContext(),
                    1,
                    30,
                    new CollectionRefreshCallback(this));
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
