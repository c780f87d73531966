/*
 * One-shot RecyclerView listener that restores a category list's scroll position. When the first
 * child view attaches, it schedules a ScrollPositionRestorer 200 ms later and then unregisters
 * itself. Later attachments therefore trigger nothing, and the saved position is applied once per
 * registration.
 */
package com.lanlevio.koers.wallpapers;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final MainActivity activity;
    final String categoryName;
    final Resources resources;
    final Fragment fragment;

    ChildAttachListener(final MainActivity activity, final String categoryName, final Resources resources, final Fragment fragment) {
        super();
        this.activity = activity;
        this.categoryName = categoryName;
        this.resources = resources;
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        // The restorer reads categoryName, resources and fragment from this object, so they must
        // stay valid until the delayed post runs.
        view.postDelayed(new ScrollPositionRestorer(this), 200L);
        // Assumes the fragment's root view is a SwipeRefreshLayout whose first child is the
        // RecyclerView this listener was added to.
        final RecyclerView list = (RecyclerView) ((SwipeRefreshLayout) this.fragment.getView()).getChildAt(0);
        list.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(final View view) {
    }
}
