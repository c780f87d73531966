/*
 * API callback that hands a fetched Category to activity.openCategory together with the menu item
 * and fragment it was created with.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class ObjectsCategoryCallback implements BaseMethod.onCallback {
    final MainActivity activity;
    final MenuItem item;
    final Fragment fragment;

    ObjectsCategoryCallback(final MainActivity activity, final MenuItem item, final Fragment fragment) {
        super();
        this.activity = activity;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void doCallback(final Result result, final Object cat) {
        // Requires both an OK result and a Category response; an error result, a null or a
        // different type leaves the screen unchanged.
        if (result == BaseMethod.OK && cat != null && cat instanceof Category) {
            this.activity.openCategory(this.item, cat, this.fragment);
        }
    }
}
