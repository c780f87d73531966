/*
 * API callback for a category request that opens the returned Category via activity.openCategory
 * with the stored menu item and fragment.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class NatureCategoryCallback implements BaseMethod.onCallback {
    final MainActivity activity;
    final MenuItem item;
    final Fragment fragment;

    NatureCategoryCallback(final MainActivity activity, final MenuItem item, final Fragment fragment) {
        super();
        this.activity = activity;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void doCallback(final Result result, final Object cat) {
        // The call goes ahead only for BaseMethod.OK with a non-null Category response; any other
        // combination is ignored without notice.
        if (result == BaseMethod.OK && cat != null && cat instanceof Category) {
            this.activity.openCategory(item, cat, fragment);
        }
    }
}
