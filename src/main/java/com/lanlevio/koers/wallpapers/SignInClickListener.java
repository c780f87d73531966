/*
 * Handles the welcome screen's sign-in button. Without a network the tap does nothing. Otherwise
 * it logs a SIGN_UP event, registers a TokenFetchedListener with the OAuth client and then starts
 * sign-in from the welcome screen.
 */
package com.lanlevio.koers.wallpapers;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

class SignInClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    SignInClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No feedback is given when offline.
        if (!activity.isNetworkAvailable()) return;
        Bundle bundle = new Bundle();
        // tokenRequested is logged as the text "true" or "false" under has_clicked_why.
        bundle.putString("has_clicked_why", String.valueOf(activity.tokenRequested));
        WelcomeActivity.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        // Kept on the activity and registered with the client before sign-in starts.
        activity.tokenListener = new TokenFetchedListener(this);
        UnsplashOAUTHClient.with(activity.getApplicationContext()).addOnTokenFetchedListener(activity.tokenListener);
        UnsplashOAUTHClient.with(activity.getApplicationContext()).signinFromWelcomeScreen(activity);
    }
}
