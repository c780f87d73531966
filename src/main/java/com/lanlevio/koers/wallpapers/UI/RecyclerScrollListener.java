package com.lanlevio.koers.wallpapers.UI;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Requests more items near the end of the list and schedules full-size loads once scrolling stops.
 */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final ImageAdapter adapter;
    final RecyclerView.LayoutManager layoutManager;

    RecyclerScrollListener(ImageAdapter imageAdapter, RecyclerView.LayoutManager layoutManager) {
        adapter = imageAdapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll callback cancels all pending full-size loads on a separate thread.
        new Thread(new CancelTimersRunnable(this)).start();

        adapter.lastItemCount = layoutManager.getItemCount();
        adapter.lastVisiblePosition = findLastVisibleItemPosition();
        // Integer division with a minimum of 1, plus one. 90 items give 90 / 30 = 3, so page 4;
        // 20 items give 0, raised to 1, so page 2. After a short or empty page the count names a
        // page that was asked for already (95 items: page 4 again), so paging ends there.
        int page = Math.round(Math.max(adapter.lastItemCount / 30, 1)) + 1;
        //request more items when the end of the list comes near
        if (!adapter.updating && adapter.lastItemCount <= (adapter.lastVisiblePosition + 20) && page > adapter.lastPageRequested) {
            adapter.lastPageRequested = page;

            // Listeners are called under the list's lock, with the size read once before the loop.
            synchronized (adapter.loadMoreListeners) {
                if (!adapter.loadMoreListeners.isEmpty()) {
                    final int size = adapter.loadMoreListeners.size();

                    Log.d(adapter.logTag, "requesting more items");
                    for (int i = 0; i < size; i++) {
                        adapter.loadMoreListeners.get(i).onLoadMore(adapter.lastItemCount, page);
                    }
                } else {
                    Log.e(adapter.logTag, "LoadMoreListeners are empty");
                }
            }
            // Set whether or not a listener was registered. No further loads are requested until
            // updating is cleared.
            adapter.updating = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Any scrollSpeed of 1 or more blocks ThumbnailLoadTask.
                adapter.scrollSpeed = 1;
                break;

            case RecyclerView.SCROLL_STATE_IDLE:
                adapter.scrollSpeed = 0;

                // Covers rows from the first visible one up to, but not including, the last
                // visible one.
                for (int i = findFirstVisibleItemPosition(); i < findLastVisibleItemPosition(); i++) {
                    final PhotoViewHolder holder = (PhotoViewHolder) recyclerView.findViewHolderForLayoutPosition(i);

                    //the full size version of the thumbnail is loaded after the list
                    //has been idling for some time
                    if (holder.photoImage.getDrawable() == null) {
                        // A row with no image yet is rebound so its thumbnail loads.
                        recyclerView.getAdapter().notifyItemChanged(i);
                    }

                    TimerTask timerTask = new ThumbnailLoadTask(this, holder);
                    // Schedules only when both edge positions have finished loading (see
                    // PhotoLoadCallback). Each row gets its own timer, which fires after 500 ms.
                    if (adapter.pendingIds.contains(findFirstVisibleItemPosition()) && adapter.pendingIds.contains(findLastVisibleItemPosition())) {
                        Timer t = new Timer();
                        t.schedule(timerTask, 500);
                        synchronized (adapter.timers) {
                            // Stored so the next scroll can cancel it.
                            adapter.timers.add(t);
                        }
                    }
                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                adapter.scrollSpeed = 1;
                break;
        }
    }

    /**
     * A StaggeredGridLayoutManager reports one position per column; the smallest is taken here and
     * the largest in findLastVisibleItemPosition.
     */
    private int findFirstVisibleItemPosition() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int first = Integer.MAX_VALUE;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null))
                first = Math.min(first, position);
            return first;
        }
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    private int findLastVisibleItemPosition() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null))
                last = Math.max(last, position);
            return last;
        }
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }
}
