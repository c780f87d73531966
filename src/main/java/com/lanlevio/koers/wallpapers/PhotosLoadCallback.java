/*
 * Handles the first page of a user's photos on the profile screen. On success it sizes and loads
 * the cover from the first photo and appends the photos to the shared user adapter. It then builds
 * the click, load-more, menu and item listeners from this callback, registers them and lets paging
 * continue. Whatever the result, it runs a staggered entrance animation over the activity's
 * sharedElements pairs.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod.onCallback;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class PhotosLoadCallback implements BaseMethod.onCallback {
    /**
     * The profile activity; every listener created here reaches it through this field.
     */
    final UserDetails details;
    /**
     * Used only for the display metrics that size the cover.
     */
    final Context context;

    PhotosLoadCallback(UserDetails details, Context context) {
        this.details = details;
        this.context = context;
    }

    @Override
    public void doCallback(Result res, Object data) {
        // onDestroy drops the ad view: a profile closed before its photos came back takes none.
        if (details.adView == null)
            return;
        if (res == BaseMethod.OK && data != null && data instanceof List) {
            List<Photo> photos = (List<Photo>) data;
            // A user without photos keeps the default cover.
            if (details.coverImage != null && !photos.isEmpty()) {
                Photo photo = photos.get(0);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // The cover height is the screen width divided by the photo ratio, truncated.
                // Example: 1080 px and ratio 1.5 give 720 px.
                int height = (int) (metrics.widthPixels / photo.getRatio());
                details.coverImage.setMinimumHeight(height);
                // Both the minimum height and the layout height are set, and requestLayout makes
                // the new height take effect.
                details.coverImage.getLayoutParams().height = height;
                details.coverImage.requestLayout();
                // The cover is requested at the screen width, with the same query that
                // ItemClickHandler builds.
                Picasso.with(details.getApplicationContext()).load(photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(details.getApplicationContext()))).into(details.coverImage);
            }
            // The whole adapter is redrawn after the append.
            ImageAdapter.getUserAdapter(details.getApplicationContext()).appendItems(photos);
            ImageAdapter.getUserAdapter(details.getApplicationContext()).notifyDataSetChanged();
            // The context-menu listener is assigned before the item listener, which forwards saves
            // to it.
            details.itemClickListener = new ItemClickHandler(this);
            details.loadMoreListener = new UserPhotosLoadMoreListener(this);
            details.feedContextMenuListener = new FeedContextMenuHandler(this);
            details.feedItemClickListener = new FeedItemClickHandler(this);
            ImageAdapter.getUserAdapter(details.getApplicationContext()).addLoadMoreListener(details.loadMoreListener);
            ImageAdapter.getUserAdapter(details.getApplicationContext()).addItemClickListener(details.itemClickListener);
            ImageAdapter.getUserAdapter(details.getApplicationContext()).setFeedItemClickListener(details.feedItemClickListener);
            // Lets the list ask for the next page.
            ImageAdapter.getUserAdapter(details.getApplicationContext()).endUpdate();
        }
        // Runs for failed loads too. Each pair starts 100 px low and transparent, then rises and
        // fades in over 300 ms. Example: the first pair starts at 450 ms and the fourth at 510 ms.
        for (int i = 0; i < details.sharedElements.size(); i++) {
            Pair<View, View> pair = details.sharedElements.get(i);
            pair.first.setTranslationY(100);
            // The second view of a pair is optional; only the first is always animated.
            if (pair.second != null) {
                pair.second.setTranslationY(100);
            }
            pair.first.setAlpha(0);
            if (pair.second != null) {
                pair.second.setAlpha(0);
            }
            pair.first.animate().translationY(0).alpha(1).setStartDelay(450 + i * 20).setInterpolator(new DecelerateInterpolator(1.5F)).setDuration(300).start();
            if (pair.second != null) {
                pair.second.animate().translationY(0).alpha(1).setStartDelay(450 + i * 20).setInterpolator(new DecelerateInterpolator(1.5F)).setDuration(300).start();
            }
            // Only on the last pair is the ad view shown and the adapter refreshed, so an empty
            // sharedElements list does neither.
            if (i == details.sharedElements.size() - 1) {
                details.adView.setVisibility(View.VISIBLE);
                ImageAdapter.getUserAdapter(details.getApplicationContext()).refresh(true);
            }
        }
    }
}
