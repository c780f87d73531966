/*
 * A linear layout manager that lays out extra items outside the visible area and turns on
 * predictive item animations.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ExtraSpaceLayoutManager extends LinearLayoutManager {

    final WallpaperFragment owner;

    ExtraSpaceLayoutManager(WallpaperFragment wallpaperFragment, Context context) {
        super(context);
        owner = wallpaperFragment;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // This is a fixed 300 pixels of extra layout space whatever the state is, so nearby items
        // are laid out before they scroll into view.
        return 300;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
