/*
 * Passes every scroll delta to the ContextMenuManager singleton and uses the scroll state to pause
 * or resume Picasso requests. Dragging pauses them only when MainActivity.pauseDownloadsOnScroll
 * is set, while settling or idle always resumes them.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.v7.widget.RecyclerView;

import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.UI.ContextMenuManager;

/**
 * Forwards scrolls to the context menu and toggles image loading by scroll state.
 */
class FeedScrollListener extends RecyclerView.OnScrollListener {
    final FeedLoadCallback parent;

    FeedScrollListener(FeedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (MainActivity.pauseDownloadsOnScroll)
                com.squareup.picasso.Picasso.with(parent.fragment.getContext().getApplicationContext().getApplicationContext()).pauseTag(parent.fragment.getContext().getApplicationContext().getApplicationContext());
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            com.squareup.picasso.Picasso.with(parent.fragment.getContext().getApplicationContext().getApplicationContext()).resumeTag(parent.fragment.getContext().getApplicationContext().getApplicationContext());
        }
    }
}
