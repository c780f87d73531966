/*
 * Handles the server reply to a like request. A failed or non-Photo reply unchecks the toggle and
 * reports false to onLikeCheckedChange, while a Photo reply replaces the matching item. In either
 * case the shared photosInstance adapter is then refreshed: the recent feed redraws everything,
 * and other feeds redraw only the positions that hold this photo.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.widget.CompoundButton;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

import java.util.Map;

class LikeCallback implements BaseMethod.onCallback {


    final LikeCheckedChangeListener listener;
    final CompoundButton button;

    final String photoId;


    LikeCallback(LikeCheckedChangeListener listener, CompoundButton checkedButton, String passedId) {
        this.listener = listener;
        button = checkedButton;
        photoId = passedId;
    }

    @Override
    public void doCallback(Result response, Object methodResults) {
        // Any status other than OK, a null result or a non-Photo result counts as failure.
        if (response != BaseMethod.OK || methodResults == null || !(methodResults instanceof Photo)) {

            Log.d(getClass().getSimpleName(), "Liking failed... removing photo from like id list");
            listener.holder.favoriteToggle.setChecked(false);
            listener.adapter.feedItemClickListener.onLikeCheckedChange(button, false, listener.holder, listener.holder.getLayoutPosition(), photoId);
        } else {
            // Replaces the item holding this photo, wherever it is now; the holder may show
            // another row by the time the answer arrives.
            for (Map.Entry<Integer, Object> item : listener.adapter.items.entrySet())
                if (item.getValue() instanceof Photo && photoId.equals(((Photo) item.getValue()).getId()))
                    item.setValue(methodResults);
        }
        Log.d(getClass().getSimpleName(), "Updating likes from callback");
        // The recent-feed test reads this adapter's feedType, but both branches send the refresh
        // to the static photosInstance.
        if (listener.adapter.feedType == ImageAdapter.TYPE_RECENT_ITEM) {
            ImageAdapter.photosInstance.notifyDataSetChanged();
        } else {
            if (ImageAdapter.photosInstance != null) {
                // containsItemId skips the scan when the photo is absent. The loop then notifies
                // every position whose Photo has this id, so a photo shown twice is redrawn at
                // both positions.
                if (ImageAdapter.photosInstance.containsItemId(photoId)) {

                    for (int j = 0; j < ImageAdapter.photosInstance.getItemCount(); j++)
                        if (ImageAdapter.photosInstance.getItem(j) instanceof Photo) {
                            if (((Photo) ImageAdapter.photosInstance.getItem(j)).getId().equals(photoId)) {
                                ImageAdapter.photosInstance.notifyItemChanged(j);
                            }
                        }
                }

            }
        }
    }
}
