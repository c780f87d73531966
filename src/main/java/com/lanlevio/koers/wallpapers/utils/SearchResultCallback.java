/*
 * Receives the first page for a newly picked category. When the fragment is attached, the result
 * is OK and the list is non-empty, it replaces all adapter items through the parent's RecyclerView
 * and dismisses the loading snackbar if it is still shown. Any other outcome leaves both the feed
 * and the snackbar as they are.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.design.widget.Snackbar;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

class SearchResultCallback implements BaseMethod.onCallback {
    final CategoryChangeHandler parentHandler;
    final Snackbar snackBar;

    SearchResultCallback(CategoryChangeHandler parentHandler, Snackbar snackBar) {
        this.parentHandler = parentHandler;
        this.snackBar = snackBar;
    }

    @Override
    public void doCallback(Result result, Object data) {
        if(parentHandler.parent.fragment.getContext() == null) return;

        if (result != BaseMethod.OK)
            return;
        if (data == null)
            return;

        if (data instanceof List && !((List) data).isEmpty()) {
            final List<Photo> newPhotos = (List<Photo>) data;
            ImageAdapter.getPhotosAdapter(parentHandler.parent.fragment.getContext().getApplicationContext()).replaceItems(parentHandler.parent.recyclerView, newPhotos);
            if (snackBar != null && snackBar.isShown())
                snackBar.dismiss();
        }
    }
}
