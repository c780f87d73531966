/*
 * Tracks the four steps of saving a favorite, each adding 25 to a counter shared with its creator.
 * On finish it tells the recent-images adapter and logs an add_to_favorite analytics event.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

final class FavoriteCallback implements ActionCallbacks {
    /**
     * A one-element array, so the caller that holds the same array sees each update; the four
     * steps add 100 in total, for example 0 to 100.
     */
    final int[] progress;
    final Context context;
    final int position;
    final String itemId;

    FavoriteCallback(int[] progress, Context context, int position, String itemId) {
        this.progress = progress;
        this.context = context;
        this.position = position;
        this.itemId = itemId;
    }

    @Override
    public void onInfoFetched() {
        progress[0] += 25;
    }

    @Override
    public void onInfoSaved() {
        progress[0] += 25;
    }

    @Override
    public void onUrlFetched() {
        progress[0] += 25;
    }

    @Override
    public void onUrlSaved() {
        progress[0] += 25;

    }

    @Override
    public void onFinished() {
        final ImageAdapter adapter = ImageAdapter.getRecentAdapter(context.getApplicationContext());
        adapter.onFavoriteAdded(null, null, position, itemId);

        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
        WallpaperFragment.analytics.logEvent("add_to_favorite", bundle);
    }

    /**
     * A failure does nothing here, so the counter stays at the last step it reached.
     */
    @Override
    public void onFailed() {

    }
}
