/*
 * Handles the result of the profile screen's photo request. On OK with a List response, it loads
 * the photos into the shared search adapter, refreshes it, lets paging continue, and stores the
 * profile's user in User.me. Any other result or response is ignored.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

class OwnProfileCallback implements BaseMethod.onCallback {
    final EditableOwnProfile profile;

    OwnProfileCallback(EditableOwnProfile profile) {
        this.profile = profile;
    }

    @Override
    public void doCallback(Result result, Object response) {

        // Compares by reference with the shared OK constant, so only that exact instance passes.
        if (result == BaseMethod.OK) {
            if (response != null && response instanceof List) {
                List photos = (List) response;
                ImageAdapter.getSearchAdapter(profile.getApplicationContext(), photos);
                ImageAdapter.getSearchAdapter(profile.getApplicationContext()).refresh(true);
                // Lets the list ask for the next page.
                ImageAdapter.getSearchAdapter(profile.getApplicationContext()).endUpdate();

                User.me = profile.user;
            }
        }
    }
}
