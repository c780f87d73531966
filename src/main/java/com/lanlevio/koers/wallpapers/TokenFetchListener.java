/*
 * Listener that UploadActivity.quickInitialize passes to UnsplashOAUTHClient. When a token
 * arrives, it logs under the activity's tag and unregisters itself through
 * removeOnTokenFetchedListener, leaving the TokenResponse unused.
 */
package com.lanlevio.koers.wallpapers;

import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.TokenResponse;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

class TokenFetchListener implements UnsplashOAUTHClient.OnTokenFetched {
    final UploadActivity uploadActivity;

    TokenFetchListener(final UploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void OnTokenFetched(final TokenResponse tokenResponse) {
        Log.d(uploadActivity.logTag, "quickInitialize finished");
        UnsplashOAUTHClient.with(uploadActivity.context).removeOnTokenFetchedListener(this);
    }
}
