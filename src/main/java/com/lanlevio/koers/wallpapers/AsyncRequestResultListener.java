package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

/**
 * Request callback that hands the answer of a successful request to callback, typed as the
 * request's return class. A failed request is dropped.
 */
abstract class AsyncRequestResultListener<T> implements BaseMethod.onCallback {

    public abstract void callback(T result);

    @Override
    @SuppressWarnings("unchecked")
    public void doCallback(Result result, Object response) {
        if (result == BaseMethod.OK) {
            callback((T) response);
        }
    }
}
