/*
 * API callback that, once the category request returns, opens the Category through
 * activity.openCategory with the saved menu item and fragment.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class PeopleCategoryCallback implements BaseMethod.onCallback {
    final MainActivity activity;
    final MenuItem item;
    final Fragment fragment;

    PeopleCategoryCallback(final MainActivity activity, final MenuItem item, final Fragment fragment) {
        super();
        this.activity = activity;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void doCallback(final Result result, final Object cat) {
        // A result other than BaseMethod.OK, or a response that is null or not a Category, is
        // ignored, so no category screen is opened.
        if (result == BaseMethod.OK && cat != null && cat instanceof Category) {
            this.activity.openCategory(this.item, cat, this.fragment);
        }
    }
}
