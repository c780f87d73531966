/*
 * Watches a RecyclerView on the editable profile screen. Each scroll movement is forwarded to the
 * ContextMenuManager singleton, and changes of scroll state pause or resume Picasso loads tagged
 * with the application context.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.UI.ContextMenuManager;

class PicassoScrollListener extends RecyclerView.OnScrollListener{
    final EditableOwnProfile profile;

    PicassoScrollListener(EditableOwnProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Forwards every scroll offset, so the context menu can react to the list moving.
        ContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging pauses Picasso only while MainActivity.pauseDownloadsOnScroll is set; settling
        // or going idle always resumes it, whatever that flag says.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (MainActivity.pauseDownloadsOnScroll) {
                // Pausing by tag affects only requests tagged with this same application context
                // object; requests without that tag keep loading.
                Picasso.with(profile.getApplicationContext().getApplicationContext()).pauseTag(profile.getApplicationContext().getApplicationContext());
            }
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            Picasso.with(profile.getApplicationContext().getApplicationContext()).resumeTag(profile.getApplicationContext().getApplicationContext());
        }
    }
}
