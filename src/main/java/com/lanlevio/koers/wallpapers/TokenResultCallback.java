package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

/**
 * Receives the OAuth code from the redirect and has the client exchange it for a token.
 */
public class TokenResultCallback implements ResultCallback {
    final UnsplashOAUTHClient client;

    public TokenResultCallback(UnsplashOAUTHClient client) {
        this.client = client;
    }

    @Override
    public void onResult(String code) {
        client.fetchAccessToken(code);
    }
}
