/*
 * When the search view closes, empties and detaches the curated adapter and fades the results list
 * out over 350 ms. It then hands over to AdapterAnimationsFinishedListener through
 * ItemAnimator.isRunning, which calls back at once if nothing is animating and otherwise when the
 * item animations finish.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v7.widget.SearchView;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

class SearchCloseListener implements SearchView.OnCloseListener {

    final MainActivity activity;

    SearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        ImageAdapter adapter = ImageAdapter.getCuratedAdapter(activity.getApplicationContext());
        adapter.clearItems();
        activity.recyclerView.setAdapter(null);
        activity.recyclerView.animate().alpha(0f).setDuration(350).start();
        activity.recyclerView.getItemAnimator().isRunning(new AdapterAnimationsFinishedListener(this));
        return true;
    }

}
