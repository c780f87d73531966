package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the page-1 result of a refresh and puts the collections not shown yet in front of the
 * shared collections adapter.
 */
class CollectionRefreshCallback implements BaseMethod.onCallback {
    final CollectionRefreshListener refresher;

    CollectionRefreshCallback(CollectionRefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public void doCallback(Result result, Object data) {
        // A detached fragment has no context; the result is dropped.
        if(refresher.fragment.getContext() == null) return;
        // A result that is not OK, or a null or empty list, adds nothing; the spinner stops all
        // the same.
        if(result == BaseMethod.OK && data != null && data instanceof List && !((List) data).isEmpty()) {
            // Prepend the new data
            final List<Collection> collections = (List<Collection>) data;
            int size = collections.size();
            List<Collection> newData = new ArrayList<>();
            // Keeps the collections whose id the adapter does not hold yet, in the server order.
            for(int i = 0; i < size; i++) {
                if(!ImageAdapter.getCollectionsAdapter(refresher.fragment.getContext().getApplicationContext()).containsItemId(String.valueOf(collections.get(i).getId()))) {
                    newData.add(collections.get(i));
                }
            }
            // The adapter is only touched when there is a new collection. Then the new ones are
            // prepended and the list redrawn.
            if(!newData.isEmpty()) {
                ImageAdapter.getCollectionsAdapter(refresher.fragment.getContext().getApplicationContext()).prependItems(newData);
                refresher.recyclerView.invalidate();
            }
        }
        refresher.refreshLayout.setRefreshing(false);
        ImageAdapter.getCollectionsAdapter(refresher.fragment.getContext().getApplicationContext()).endUpdate();
    }
}
