/*
 * Reports the outcome of the favorites manager to the details screen. Removal shows a Snackbar,
 * clears the favorite flag and fab tag, changes the fab icon and logs an analytics event, while an
 * addition only logs its event. Both events carry the given id and the content type photo.
 */
package com.lanlevio.koers.wallpapers;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.utils.FavoriteListener;

import java.io.File;

@SuppressWarnings("Convert2Lambda")
class FavoriteResultCallback implements FavoriteListener {

    final FavoriteClickListener clickListener;

    FavoriteResultCallback(FavoriteClickListener clickListener) {
        this.clickListener = clickListener;

    } // End of Constructor

    @Override
    public void onFavoriteRemoved(int attempts, String id) {
        Snackbar.make(this.clickListener.details.coordinatorLayout, R.string.remove_favorite_notify, Snackbar.LENGTH_LONG).show();
        // The fab tag is kept equal to isFavorite, here false.
        this.clickListener.details.isFavorite = false;
        this.clickListener.details.fab.setTag(this.clickListener.details.isFavorite);
        this.clickListener.details.fab.setImageDrawable(ContextCompat.getDrawable(this.clickListener.details.getApplicationContext(), R.drawable.ic_check_black_24dp));

        /* Save analytics */

        Bundle analyticsBundle = new Bundle();
        // The id handed over by the manager, not the screen's photoId, goes into the event.
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
        ImageDetails.analytics.logEvent("removed_from_favorite", analyticsBundle);

    } // End of onFavoriteRemoved

    @Override
    public void onFavoriteAdded(Photo photo, File location, int attempts, String id) {

        /* Save analytics */

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
        // The event names differ only by action, so removals and additions can be counted apart.
        ImageDetails.analytics.logEvent("add_to_favorite", analyticsBundle);

    } // End of onFavoriteAdded

} // End of FavoriteResultCallback
