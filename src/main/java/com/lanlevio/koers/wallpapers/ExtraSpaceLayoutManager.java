/*
 * Vertical LinearLayoutManager that always reports 300 extra pixels of layout space, so items that
 * far beyond the visible area are laid out ahead of scrolling in.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ExtraSpaceLayoutManager extends LinearLayoutManager {
    final MainActivity activity;

    ExtraSpaceLayoutManager(final MainActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    protected int getExtraLayoutSpace(final RecyclerView.State state) {
        return 300;
    }
}
