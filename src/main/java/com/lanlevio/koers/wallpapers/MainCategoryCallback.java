/*
 * API callback that stores a fetched Category in the static MainActivity.currentCategory when the
 * result is BaseMethod.OK.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class MainCategoryCallback implements BaseMethod.onCallback {
    final MainActivity activity;

    MainCategoryCallback(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doCallback(final Result result, final Object response) {
        // Any other result or response type leaves currentCategory unchanged; instanceof also
        // rejects null, so it is never set to null here.
        if (result == BaseMethod.OK && response instanceof Category) {
            MainActivity.currentCategory = (Category) response;
        }
    }
}
