/*
 * Opens a category once a BaseMethod request reports back. doCallback forwards to
 * activity.openCategory with the stored menu item and fragment only when the result is
 * BaseMethod.OK and the object is a non-null Category. Failures and other payloads are ignored.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod.onCallback;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class CategoryMenuCallback implements onCallback {
    final MainActivity activity;
    final MenuItem menuItem;
    final Fragment fragment;
    
    CategoryMenuCallback(MainActivity activity, MenuItem menuItem, Fragment f) {
        this.activity = activity;
        this.menuItem = menuItem;
        this.fragment = f;
    }
    
    @Override
    public void doCallback(Result result, Object object) {
        if (result == BaseMethod.OK && object != null) {
            if (object instanceof Category) activity.openCategory(menuItem, object, fragment);
        }
    }
}
