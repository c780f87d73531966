/*
 * Performs logout once the user confirms. It removes three preference keys, cancels the
 * NotificationService notification and clears WebView cookies on API 21 and up. It then destroys
 * the OAuth client, clears the static current user and restarts MainActivity.
 */
package com.lanlevio.koers.wallpapers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.services.NotificationService;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutConfirmListener(final LogoutClickListener parent) {
        super();
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Each key gets its own edit and apply, so the three removals are written asynchronously
        // and separately.
        parent.activity.preferences.edit().remove("hasLoggedIn").apply();
        parent.activity.preferences.edit().remove("themeId").apply();
        parent.activity.preferences.edit().remove("multipleCPUS").apply();
        ((NotificationManager) parent.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NotificationService.NOTIFICATION_ID);
        final CookieManager manager = CookieManager.getInstance();
        // removeAllCookies and removeSessionCookies exist only from API 21, so older devices keep
        // their WebView cookies here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.removeAllCookies(new CookieRemovalCallback(this));
            manager.removeSessionCookies(new SessionCookieRemovalCallback(this));
        }
        final UnsplashOAUTHClient client = UnsplashOAUTHClient.with(parent.activity.getApplicationContext());
        client.destroy();
        User.me = null;
        final Intent intent = new Intent(parent.activity, MainActivity.class);
        // The current activity is finished and a fresh MainActivity is started, so the next screen
        // is built without the cleared user or preferences.
        parent.activity.finish();
        parent.activity.startActivity(intent);
    }
}
