/*
 * Once an access token is fetched, rebuilds the fragment's section view from the inflater,
 * container and saved state held by the FeedLoadCallback. It then removes itself from the OAuth
 * client so later token fetches no longer reach it.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.lanlevio.koers.wallpapers.Data.TokenResponse;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

class TokenFetchedListener implements UnsplashOAUTHClient.OnTokenFetched {
    final FeedLoadCallback parent;

    TokenFetchedListener(FeedLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void OnTokenFetched(TokenResponse response) {
        parent.fragment.createSectionView(parent.inflater, parent.container, parent.savedInstanceState);
        UnsplashOAUTHClient.with(parent.fragment.getContext().getApplicationContext().getApplicationContext()).removeOnTokenFetchedListener(this);
    }
}
