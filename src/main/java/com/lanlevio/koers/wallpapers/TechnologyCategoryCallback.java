/*
 * API callback that passes a returned Category to activity.openCategory along with the menu item
 * and fragment held since creation.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class TechnologyCategoryCallback implements BaseMethod.onCallback {
    final MainActivity activity;
    final MenuItem item;
    final Fragment fragment;

    TechnologyCategoryCallback(final MainActivity activity, final MenuItem item, final Fragment fragment) {
        super();
        this.activity = activity;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void doCallback(final Result result, final Object cat) {
        // Acts only for BaseMethod.OK with a non-null Category; failed results and other or null
        // responses are dropped, so nothing opens.
        if (result == BaseMethod.OK && cat != null && cat instanceof Category) {
            this.activity.openCategory(this.item, cat, this.fragment);
        }
    }
}
