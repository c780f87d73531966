/*
 * Logs, under UploadPhoto's log tag, whether the result of an upload started by UploadPhoto
 * reports OK, writing "true" or "false"; result must be non-null.
 */
package com.lanlevio.koers.wallpapers.services;

import android.util.Log;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class UploadCallback implements BaseMethod.onCallback {
    final UploadPhoto service;

    UploadCallback(UploadPhoto uploadPhoto) {
        this.service = uploadPhoto;
    }

    @Override
    public void doCallback (Result result, Object data) {
        Log.d (UploadPhoto.logTag, String.valueOf(result.isResultOK ()));
    }
}
