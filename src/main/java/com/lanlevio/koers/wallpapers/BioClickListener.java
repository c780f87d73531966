/*
 * Turns a click on a link span in the user's bio into a view intent for that link.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanlevio.koers.wallpapers.utils.TextSpanHandler;

/**
 * Opens a link clicked in the user's bio.
 */
class BioClickListener implements TextSpanHandler.OnSpanClickListener {
    final UserDetails details;

    BioClickListener(UserDetails details) {
        this.details = details;
    }

    @Override
    public void onSpanClick(View view, String link) {
        // Started from the activity itself, so no new-task flag is added here.
        details.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
