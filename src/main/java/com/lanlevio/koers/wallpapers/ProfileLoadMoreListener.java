package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * {@link ImageAdapter.OnLoadMoreListener} for the EditableOwnProfile.
 */

class ProfileLoadMoreListener implements ImageAdapter.OnLoadMoreListener {

    /* Reference to the profileActivity. */

    final EditableOwnProfile profile;

    ProfileLoadMoreListener(EditableOwnProfile profile) {
        this.profile = profile;

    } // End of Constructor

    /**
     * Requests the given page of the signed-in user's photos, 30 per page. The callback adds the
     * result to the search adapter the profile's list shows.
     */
    @Override
    public void onLoadMore(int itemCount, int page) {

        System.out.println("loadMore request received");

        // saveInProgress also ends paging. ProfileLoadMoreCallback sets it once a page comes back
        // empty, and after that no further requests are made.
        if(!profile.saveInProgress) {
            try {

                /*
                 * Load more photos.
                 */

                Photo.fromUsername(profile.getApplicationContext(), profile.user.getUsername(), page, 30, new ProfileLoadMoreCallback(this));

            } // End of try statement
            catch (IOException | InterruptedException | ExecutionException e) { e.printStackTrace(); }
        } // End of boolean checks

    } // End of onLoadMore

} // End of ProfileLoadMoreListener
