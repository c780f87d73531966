package com.lanlevio.koers.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanlevio.koers.wallpapers.utils.TextSpanHandler;

/**
 * Opens a link clicked in the user's occupation text.
 */
class OccupationClickListener implements TextSpanHandler.OnSpanClickListener {
    final UserDetails details;
    final Context context;

    OccupationClickListener(UserDetails details, Context context) {
        this.details = details;
        this.context = context;
    }

    @Override
    public void onSpanClick(View view, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The context may be the application context, which needs a new task to start from.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
