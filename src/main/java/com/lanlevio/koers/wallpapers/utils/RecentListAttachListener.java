/*
 * Stops the pull-to-refresh spinner as soon as the first child view of the RecyclerView is
 * attached to the window, then unregisters itself.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class RecentListAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final WallpaperFragment fragment;
    final SwipeRefreshLayout refreshLayout;
    final RecyclerView recyclerView;

    RecentListAttachListener(WallpaperFragment fragment, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A row reaching the window is taken as a sign that the list has content, so the spinner
        // is no longer needed.
        refreshLayout.setRefreshing(false);
        Log.d(getClass().getSimpleName(), "On layed out");
        // This listener only has to work once
        recyclerView.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
