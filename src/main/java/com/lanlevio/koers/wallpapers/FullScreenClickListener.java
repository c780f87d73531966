/*
 * Handles a tap that opens the photo in the full-screen viewer. It marks the details as loaded and
 * fills an intent with the image URL, size and id. On the first tap only, it fades the toolbar and
 * content over 300 ms, and the content fade's listener carries the intent on to the fab fade and
 * the launch.
 */
package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

class FullScreenClickListener implements View.OnClickListener {

    final ImageDetails details;

    FullScreenClickListener(ImageDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View clickedView) {
        details.isLoaded = true;
        final Intent intent = new Intent(clickedView.getContext(), FullScreenImageViewer.class);
        intent.putExtra("url", details.photo.getURLS().get("raw") + String.format("&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(details.getApplicationContext())));
        intent.putExtra("width", (float) Math.round(ScreenUtils.getScreenWidth(details.getApplicationContext())));
        // The height keeps the photo's aspect ratio at screen width: for a 1080 px screen and a
        // ratio of 1.5 it is 1080 / 1.5 = 720.
        intent.putExtra("height", (float) Math.round(ScreenUtils.getScreenWidth(details.getApplicationContext()) / details.photo.getRatio()));
        // The incoming url extra is reused unless it is an empty string, in which case the same
        // raw URL as above is built.
        intent.putExtra("preview_url", details.getIntent().getStringExtra("url") == null || !details.getIntent().getStringExtra("url").isEmpty() ? details.getIntent().getStringExtra("url") : details.photo.getURLS().get("raw") + String.format("&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(details.getApplicationContext())));
        intent.putExtra("id", details.photo.getId());

        if (!details.isExiting) {
            details.isExiting = true;

            details.toolbar.animate().alpha(0).setInterpolator(new DecelerateInterpolator(1.5f))
                    .setDuration(300)
                    .start();
            details.contentLayout.animate().alpha(0f)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .setDuration(300)
                    .setListener(new FullScreenAnimatorListener(this, intent))
                    .start();

        }
    }

}
