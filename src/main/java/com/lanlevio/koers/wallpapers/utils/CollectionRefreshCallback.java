package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the page-1 result of a refresh and puts it in front of the shared collections adapter.
 */
class CollectionRefreshCallback implements BaseMethod.onCallback {
    final CollectionRefreshListener refresher;

    CollectionRefreshCallback(CollectionRefreshListener r) {
        refresher = r;
    }

    @Override
    public void doCallback(Result result, Object data) {
        // Ignores the result when the fragment is detached (no context), the call did not return
        // OK, or the list is null or empty.
        if(refresher.fragment.getContext() != null && result == BaseMethod.OK && data != null && data instanceof List && !((List) data).isEmpty()) {
            // Prepend the new data
            final List<Collection> collections = (List<Collection>) data;
            int size = collections.size();
            List<Collection> newData = new ArrayList<>();
            // Compares by position: response item i against adapter item i, so a shifted list
            // counts as changed.
            for(int i = 0; i < size; i++) {
                if(!collections.get(i).equals(ImageAdapter.getCollectionsAdapter(refresher.fragment.getContext().getApplicationContext()).getItem(i))) {
                    newData.add(collections.get(i));
                }
            }
            // The adapter is only touched when at least one position differs. Then the whole
            // response is prepended and the list redrawn.
            if(!newData.isEmpty()) {
                ImageAdapter.getCollectionsAdapter(refresher.fragment.getContext().getApplicationContext()).prependItems(collections);
                refresher.recyclerView.invalidate();
            }
            refresher.refreshLayout.setRefreshing(false);
            ImageAdapter.getCollectionsAdapter(refresher.fragment.getContext().getApplicationContext()).endUpdate();
        }
    }
}
