/*
 * When a category is picked, stores it in WallpaperFragment's static currentCategory and shows an
 * indefinite loading snackbar if the fragment has a view. It then requests page 1 with 30 photos
 * of that category. The snackbar is passed to SearchResultCallback, which dismisses it once the
 * results have replaced the feed.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.support.design.widget.Snackbar;

import com.lanlevio.koers.wallpapers.CategoryConsumer;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.R;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Reloads the feed with the first page of a newly picked category.
 */
class CategoryChangeHandler implements CategoryConsumer {
    final FeedLoadCallback parent;

    CategoryChangeHandler(FeedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCategoryPicked(Category category) {
        System.out.println("onFilterChanged");

        WallpaperFragment.currentCategory = category;
        // Stays null when the fragment has no view; SearchResultCallback checks for null before
        // dismissing.
        Snackbar snackBar = null;
        if (parent.fragment.getView() != null) {
            snackBar = Snackbar.make(parent.fragment.getView(), R.string.loading_new_category, Snackbar.LENGTH_INDEFINITE);
            snackBar.show();
        }
        try {
            Photo.getFromCategory(parent.fragment.getContext().getApplicationContext(), WallpaperFragment.currentCategory, 1, 30, new SearchResultCallback(this, snackBar));
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
