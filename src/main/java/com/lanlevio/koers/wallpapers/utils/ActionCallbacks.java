package com.lanlevio.koers.wallpapers.utils;

/**
 * Progress of FavoritesManager.addFavorite. The first four calls are its four steps in order
 * (info fetched, info saved, image url fetched, image download started); onFailed follows a failed
 * fetch or an IOException, and is then the last call. onFinished comes last after success.
 */
public interface ActionCallbacks {
    void onInfoFetched();

    void onInfoSaved();

    void onUrlFetched();

    void onUrlSaved();

    void onFinished();

    void onFailed();
}
