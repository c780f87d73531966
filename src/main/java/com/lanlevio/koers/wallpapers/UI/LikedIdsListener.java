/*
 * Keeps the shared likedIds collection in step with favorite events and redraws the affected rows.
 * Each handler acts only on a real change, so repeating an add or a remove of the same id does
 * nothing.
 */
package com.lanlevio.koers.wallpapers.UI;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.utils.FavoriteListener;

import java.io.File;

class LikedIdsListener implements FavoriteListener {

    final ImageAdapter adapter;

    LikedIdsListener(ImageAdapter imageAdapter) {
        adapter = imageAdapter;
    }

    @Override
    public void onFavoriteRemoved(int position, String id) {
        if (ImageAdapter.likedIds.contains(id)) {

            if (adapter.items.size() != 0) {
                //refresh every item showing this photo
                for (int i = 0; i < adapter.items.size(); i++) {
                    // Scans keys 0 to size minus 1 and notifies each position holding a Photo with
                    // this id; the recent feed gets no per-item redraw here.
                    if (adapter.items.get(i) instanceof Photo) {
                        if (((Photo) adapter.items.get(i)).getId().equals(id) && adapter.feedType != ImageAdapter.TYPE_RECENT_ITEM) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
            ImageAdapter.likedIds.remove(id);
        }
    }

    @Override
    public void onFavoriteAdded(Photo sender, File ignored, int position, String id) {
        // This mirrors onFavoriteRemoved: only an id not yet present triggers redraws, and it is
        // then added.
        if (!ImageAdapter.likedIds.contains(id)) {

            if (adapter.items.size() != 0) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    //refresh every item showing this photo
                    if (adapter.items.get(i) instanceof Photo) {
                        if (((Photo) adapter.items.get(i)).getId().equals(id) && adapter.feedType != ImageAdapter.TYPE_RECENT_ITEM) {
                            adapter.notifyItemChanged(i);
                        }
                    }


                }

            }
            ImageAdapter.likedIds.add(id);
        }
    }
}
