/*
 * Cancels and drops every pending full-size load timer the adapter holds, locking the same list
 * that RecyclerScrollListener adds its timers to.
 */
package com.lanlevio.koers.wallpapers.UI;

class CancelTimersRunnable implements Runnable {

    final RecyclerScrollListener listener;

    CancelTimersRunnable(RecyclerScrollListener recyclerScrollListener) {
        listener = recyclerScrollListener;
    }

    @Override
    public void run() {
        synchronized (listener.adapter.timers) {
            // Walks from the end so each removal leaves the indexes still to visit unchanged.
            for (int i = listener.adapter.timers.size() - 1; i >= 0; i--) {
                listener.adapter.timers.get(i).cancel();
                listener.adapter.timers.remove(i);
            }
        }
    }
}
