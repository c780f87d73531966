/*
 * Handles the server reply to an unlike request and mirrors LikeCallback with the opposite
 * fallback. A failed or non-Photo reply checks the toggle again and reports true to
 * onLikeCheckedChange, while a Photo reply replaces every item with this id. After either outcome
 * the static photosInstance adapter is refreshed.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.util.Log;
import android.widget.CompoundButton;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

import java.util.Map;

class UnlikeCallback implements BaseMethod.onCallback {

    final LikeCheckedChangeListener listener;
    final CompoundButton button;

    final String photoId;

    UnlikeCallback(LikeCheckedChangeListener listener, CompoundButton checkedButton, String passedId) {
        this.listener = listener;
        button = checkedButton;
        photoId = passedId;
    }

    @Override
    public void doCallback(Result response, Object methodResults) {
        // A status other than OK, a null result or a result of another type all count as failure.
        if (response != BaseMethod.OK || methodResults == null || !(methodResults instanceof Photo)) {

            Log.d(getClass().getSimpleName(), "Removing of like failed...");
            listener.holder.favoriteToggle.setChecked(true);
            listener.adapter.feedItemClickListener.onLikeCheckedChange(button, true, listener.holder, listener.holder.getLayoutPosition(), photoId);
        } else {
            // Replaces the item holding this photo, wherever it is now; the holder may show
            // another row by the time the answer arrives.
            for (Map.Entry<Integer, Object> item : listener.adapter.items.entrySet())
                if (item.getValue() instanceof Photo && photoId.equals(((Photo) item.getValue()).getId()))
                    item.setValue(methodResults);
        }
        Log.d(getClass().getSimpleName(), "Updating likes from callback");
        // On the recent feed the whole photosInstance is redrawn. Elsewhere a redraw happens only
        // when photosInstance contains this id, and then only at the positions whose Photo
        // matches.
        if (listener.adapter.feedType == ImageAdapter.TYPE_RECENT_ITEM) {
            ImageAdapter.photosInstance.notifyDataSetChanged();
        } else {
            if (ImageAdapter.photosInstance != null) {
                if (ImageAdapter.photosInstance.containsItemId(photoId)) {

                    // Each matching position is notified, so a photo present twice is redrawn at
                    // both positions.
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
