package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod.onCallback;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

/**
 * Adds a loaded page to the user adapter, or marks the list as finished.
 */
class LoadMoreCallback implements BaseMethod.onCallback {
    final UserPhotosLoadMoreListener listener;

    LoadMoreCallback(UserPhotosLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void doCallback(Result res, Object data) {
        // A profile left while its page loaded takes none: the next one shows the same adapter.
        if (listener.callback.details.isFinishing())
            return;
        // A non-empty list goes after the existing items.
        if (res == BaseMethod.OK && data != null && data instanceof List && !((List) data).isEmpty()) {
            List<Photo> photos = (List<Photo>) data;
            ImageAdapter.getUserAdapter(listener.callback.details.getApplicationContext()).appendItems(photos);
            // Lets the list ask for the next page.
            ImageAdapter.getUserAdapter(listener.callback.details.getApplicationContext()).endUpdate();
        } else if (data instanceof List && ((List) data).isEmpty()) {
            listener.callback.details.finishing = true;
        }
    }
}
