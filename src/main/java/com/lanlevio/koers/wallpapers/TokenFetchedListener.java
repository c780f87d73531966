/*
 * Handles the OAuth token result for the welcome screen's sign-in. Only a valid token has any
 * effect. Then it stores hasLoggedIn as true in the default shared preferences, sets RESULT_OK,
 * finishes the activity started with request code 5 and unregisters itself. Any other token state
 * is ignored, and the listener stays registered.
 */
package com.lanlevio.koers.wallpapers;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.lanlevio.koers.wallpapers.Data.TokenResponse;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient.OnTokenFetched;

class TokenFetchedListener implements UnsplashOAUTHClient.OnTokenFetched {
    final SignInClickListener listener;

    TokenFetchedListener(SignInClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnTokenFetched(TokenResponse tokenResponse) {
        if (tokenResponse.getTokenState() == TokenResponse.STATE_VALID) {
            // If the preferences are null, this throws rather than go on without saving the flag.
            if (PreferenceManager.getDefaultSharedPreferences(listener.activity.getApplicationContext()) != null) {
                // apply writes the flag in the background.
                PreferenceManager.getDefaultSharedPreferences(listener.activity.getApplicationContext()).edit().putBoolean("hasLoggedIn", true).apply();
                listener.activity.setResult(Activity.RESULT_OK);
                // finishActivity ends the activity this one started with request code 5, not the
                // welcome activity itself.
                listener.activity.finishActivity(5);
                // Unregisters after handling, so a later token does not repeat these steps.
                UnsplashOAUTHClient.with(listener.activity.getApplicationContext()).removeOnTokenFetchedListener(this);
            } else {
                throw new IllegalStateException("SharedPreferences is null, cant save the hasLoggedIn preference");
            }

        }
    }
}
