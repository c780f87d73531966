/*
 * Click handler for the photographer link on the image details screen. It builds the profile URL
 * from the shown user's username.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the photographer's Unsplash profile page in the browser.
 */
class ProfileLinkClickListener implements View.OnClickListener {

    final ImageDetails details;

    ProfileLinkClickListener(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View clickedView) {
        // The username is appended as it is, without encoding.
        details.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/@" + details.user.getUsername())));
    }

}
