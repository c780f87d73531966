/*
 * Receives the first page of a new search. With results, it loads them into the shared curated
 * adapter, replaces that adapter's load-more and item-click listeners with ones bound to this
 * query, attaches the adapter when needed and refreshes it. With no results, it hides the pager
 * and tabs, empties the adapter and sets searchExhausted so no further pages are requested.
 */
package com.lanlevio.koers.wallpapers;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter.OnFeedItemClickListener;
import com.lanlevio.koers.wallpapers.UI.SearchProvider;

import java.util.List;

class SearchResultListener implements SearchProvider.OnSearchListener {
    final SearchQueryListener parent;
    
    SearchResultListener(SearchQueryListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onSearch(String query, List<Object> results) {
        // The results go in through the two-argument getCuratedAdapter. Its return value is not
        // kept, and each later step fetches the adapter again.
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext(), results);
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).endUpdate();
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).setFeedItemClickListener((OnFeedItemClickListener) parent.activity);
        // A new search pages through its own query only, also after an earlier one ran out.
        parent.activity.searchExhausted = false;
        // Old listeners are cleared before the new ones are added, so paging and taps follow only
        // the current query.
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).clearLoadMoreListeners();
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).clearItemClickListeners();
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).addLoadMoreListener(new LoadMoreListener(this, query));
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).addItemClickListener(new FeedItemClickListener(this));
        parent.searchView.clearFocus();
        // The adapter is attached only when none is set, as after a collapse sets it to null.
        // Otherwise the current attachment is kept and only refreshed.
        if (parent.activity.recyclerView.getAdapter() == null) {
            parent.activity.recyclerView.setAdapter(ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()));
        }
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).refresh(true);
    }
    
    @Override
    public void onEmptySearch(String query, List<Object> results) {
        parent.activity.viewPager.animate().alpha(0).setDuration(350).start();
        // The slide-up uses HideSearchBarAnimatorListener, which sets the tab bar GONE at the end
        // without checking its alpha.
        parent.activity.tabLayout.animate().translationY(-parent.activity.tabLayout.getHeight()).alpha(0).setDuration(350).setInterpolator(new DecelerateInterpolator(1.5f)).setListener(new HideSearchBarAnimatorListener(this)).start();
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).clearItems();
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).notifyDataSetChanged();
        ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()).endUpdate();
        parent.activity.recyclerView.setVisibility(View.VISIBLE);
        parent.activity.recyclerView.invalidate();
        parent.searchView.clearFocus();
        // LoadMoreListener sends no request while searchExhausted is set.
        parent.activity.searchExhausted = true;
        if (parent.activity.recyclerView.getAdapter() == null) {
            parent.activity.recyclerView.setAdapter(ImageAdapter.getCuratedAdapter(parent.activity.getApplicationContext()));
        }
    }
}
