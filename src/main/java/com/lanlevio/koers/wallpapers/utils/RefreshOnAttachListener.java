/*
 * A one-shot RecyclerView listener: the first time any child view attaches to the window, it stops
 * the swipe-refresh indicator and then unregisters itself.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class RefreshOnAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final WallpaperFragment owner;
    final SwipeRefreshLayout refreshLayout;
    final RecyclerView recyclerView;

    RefreshOnAttachListener(WallpaperFragment wallpaperFragment, SwipeRefreshLayout swipeRefreshLayout,
                            RecyclerView recyclerView) {
        owner = wallpaperFragment;
        refreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        //We can immediately complete the refreshLayout already by the way
        refreshLayout.setRefreshing(false);
        Log.d(getClass().getSimpleName(), "On layed out");
        // Removing itself here means later attachments, such as those during scrolling, no longer
        // touch the refresh state; detach events are ignored.
        recyclerView.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
