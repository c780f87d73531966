/*
 * API callback that opens a fetched Category through activity.openCategory, using the menu item
 * and fragment captured when the request was made.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class MenuCategoryCallback implements BaseMethod.onCallback {
    final MainActivity activity;
    final MenuItem item;
    final Fragment fragment;

    MenuCategoryCallback(final MainActivity activity, final MenuItem item, final Fragment fragment) {
        super();
        this.activity = activity;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void doCallback(final Result result, final Object cat) {
        // Only an OK result carrying a Category goes through; a null or other response, or any
        // failed result, is dropped silently and nothing opens.
        if (result == BaseMethod.OK && cat != null && cat instanceof Category) {
            this.activity.openCategory(this.item, cat, this.fragment);
        }
    }
}
