package com.lanlevio.koers.wallpapers.utils;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.UI.ContextMenuManager;

/**
 * Passes scroll offsets to the context menu manager and switches image loading calls on
 * scroll-state changes.
 */
class CollectionFeedScrollListener extends RecyclerView.OnScrollListener {
    final CollectionFeedLoadCallback owner;

    CollectionFeedScrollListener(CollectionFeedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll delta goes to the single ContextMenuManager instance.
        ContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a drag calls pauseTag, and only while
        // MainActivity.pauseDownloadsOnScroll is set. Settling and idle both call resumeTag,
        // whatever that setting is.
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Pause downloads while dragging
            if(MainActivity.pauseDownloadsOnScroll) {
                Picasso.with(owner.fragment.getContext().getApplicationContext().getApplicationContext()).pauseTag(owner.fragment.getContext().getApplicationContext().getApplicationContext());
            }
        } else if(newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Resume the downloads when not dragging
            Picasso.with(owner.fragment.getContext().getApplicationContext().getApplicationContext()).resumeTag(owner.fragment.getContext().getApplicationContext().getApplicationContext());
        }
    }
}
