/*
 * Acts as a one-shot listener. The first child attached to the RecyclerView stops the
 * swipe-refresh spinner, and the listener then unregisters itself so later attachments do nothing;
 * detach events are ignored.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stops the refresh indicator as soon as the first child is attached.
 */
class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final WallpaperFragment fragment;
    final SwipeRefreshLayout refreshLayout;
    final RecyclerView recyclerView;

    ChildAttachListener(WallpaperFragment fragment, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        refreshLayout.setRefreshing(false);
        // Removing the listener inside its own callback makes it run at most once per
        // registration.
        recyclerView.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
