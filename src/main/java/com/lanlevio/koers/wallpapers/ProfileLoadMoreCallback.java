package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod.onCallback;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.List;

/**
 * onCallback for the {@link ProfileLoadMoreListener}.
 */

class ProfileLoadMoreCallback implements onCallback {

    /* Reference to the loadMoreListener. */

    final ProfileLoadMoreListener loadMoreListener;

    ProfileLoadMoreCallback(ProfileLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;

    } // End of Constructor

    @Override
    public void doCallback(Result result, Object data) {
        // Only an OK result carrying a non-empty List adds items.
        if(result == BaseMethod.OK && data != null && data instanceof List && !((List<?>) data).isEmpty()) {

                        List<?> list = (List<?>) data;
                        // The search adapter the profile's list shows is looked up through the
                        // application context rather than held by this callback; the page goes
                        // after the items already there.
                        ImageAdapter.getSearchAdapter(this.loadMoreListener.profile.getApplicationContext()).appendItems(list);
                        // Lets the list ask for the next page.
                        ImageAdapter.getSearchAdapter(this.loadMoreListener.profile.getApplicationContext()).endUpdate();

        } else if(data instanceof List) {
                        if(((List<?>)data).isEmpty()) {
                            /*
                             * There is no more data to load, hence we should allow no new attempts.
                             */

                            this.loadMoreListener.profile.saveInProgress = true;
                        } // End of emptiness check
        } // End of instanceOf check

    } // End of doCallback

} // End of ProfileLoadMoreCallback class
