/*
 * Routes checked changes of a row's toggles to the feed listener by view id, reading the photo id
 * from the view tag. The ToggleFavorite branch also animates and sends a like or unlike request;
 * LikeCallback or UnlikeCallback later resets the toggle if the server refuses.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.widget.CompoundButton;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.R;

class LikeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    LikeCheckedChangeListener(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, final boolean isChecked) {
        // While initialLayout is set, every change is ignored, so toggles set during that phase
        // send no requests.
        if (!adapter.initialLayout) {
            // Keeps the text after the first colon, so the tag "p:ab:c" gives "ab:c". With no
            // colon, indexOf gives -1 and the whole tag is used.
            final String id = v.getTag().toString().substring(v.getTag().toString().indexOf(":") + 1,
                    v.getTag().toString().length());
            switch (v.getId()) {
                case R.id.ToggleLike:
                    // Out-of-bounds array errors from the animation or the listener are swallowed;
                    // if the animation throws, the change is not reported.
                    try {
                        adapter.animateFavorite(holder, true);
                        if (adapter.feedItemClickListener != null)
                            adapter.feedItemClickListener.onFavoriteCheckedChange(v, isChecked, holder, holder.getLayoutPosition(), id);
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                    }
                    break;
                case R.id.ToggleFavorite:
                    // With an empty item map no request is sent, and the favorite toggle is set to
                    // the new state directly.
                    if (adapter.items != null) {
                        if (!adapter.items.isEmpty()) {
                            if (adapter.feedItemClickListener != null) {
                                adapter.feedItemClickListener
                                        .onLikeCheckedChange(v, isChecked,
                                                holder, holder.getLayoutPosition(), id);
                            }
                            adapter.animateLike(holder, isChecked, true);

                            // The item is read by the holder's current layout position and cast to
                            // Photo; the request gets the application context.
                            if (isChecked) {
                                ((Photo) adapter.items.get(holder.getLayoutPosition())).likePhoto(v.getContext().getApplicationContext(), new LikeCallback(this, v, id));

                            } else {
                                //unlike the item
                                ((Photo) adapter.items.get(holder.getLayoutPosition())).removeLikePhoto(v.getContext().getApplicationContext(),
                                        new UnlikeCallback(this, v, id));
                            }
                        } else {
                            holder.favoriteToggle.setChecked(isChecked);
                        }
                    }
                    break;
                case R.id.like:
                    if (adapter.feedItemClickListener != null)
                        adapter.feedItemClickListener.onSavePhotoClick(v, holder.getLayoutPosition(), id);
                    break;
            }
        }
    }
}
