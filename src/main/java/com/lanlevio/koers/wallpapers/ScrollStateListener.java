/*
 * RecyclerView scroll listener that forwards each scroll step to the shared ContextMenuManager
 * and, as the scroll state changes, pauses or resumes Picasso requests tagged with the application
 * context.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.UI.ContextMenuManager;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;

    ScrollStateListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dx and dy are this step's pixel offsets and are passed to the singleton unchanged.
        ContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging pauses Picasso only while MainActivity.pauseDownloadsOnScroll is set. Settling
        // or going idle always resumes it.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (MainActivity.pauseDownloadsOnScroll) {
                // The application context is the tag, so only requests tagged with that same
                // object are paused; requests with other tags keep loading.
                Picasso.with(this.activity.getApplicationContext()).pauseTag(this.activity.getApplicationContext());
            }
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            // In Picasso, resumeTag on a tag that is not paused has no effect, so repeated calls
            // on every settle or idle need no guard.
            Picasso.with(this.activity.getApplicationContext()).resumeTag(this.activity.getApplicationContext());
        }
    }
}
