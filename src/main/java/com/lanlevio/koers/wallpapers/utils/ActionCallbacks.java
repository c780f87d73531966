package com.lanlevio.koers.wallpapers.utils;

/**
 * Progress of FavoritesManager.addFavorite. The first four calls are its four steps in order
 * (info fetched, info saved, image url fetched, image download started); onFailed follows a failed
 * fetch, where it is the last call, or an IOException. onFinished comes last after success and
 * after an IOException alike.
 */
public interface ActionCallbacks {
    void onInfoFetched();

    void onInfoSaved();

    void onUrlFetched();

    void onUrlSaved();

    void onFinished();

    void onFailed();
}
