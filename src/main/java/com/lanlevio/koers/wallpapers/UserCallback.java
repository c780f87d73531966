/*
 * API callback that binds a fetched User into the activity's navigation header view when the
 * result is BaseMethod.OK.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;

class UserCallback implements BaseMethod.onCallback {
    final MainActivity activity;

    UserCallback(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doCallback(final Result result, final Object userObject) {
        // A failed call or any response that is not a User leaves the header as it was; instanceof
        // also filters out null.
        if (result == BaseMethod.OK && userObject instanceof User) {
            final User user = (User) userObject;
            this.activity.bindProfileHeader(this.activity.navHeaderView, user);
        }
    }
}
