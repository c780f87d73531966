/*
 * Carries the service and the two previously stored photo ids into handling of the fetch result;
 * each doCallback starts a new thread running NotificationRunnable, since that runnable downloads
 * images with blocking calls.
 */
package com.lanlevio.koers.wallpapers.services;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

class PhotoFetchCallback implements BaseMethod.onCallback {
    final NotificationService service;
    final String recentImageId;
    final String shownForId;

    PhotoFetchCallback(NotificationService notificationService,
            String recentImageId, String shownForId) {
        this.service = notificationService;
        this.recentImageId = recentImageId;
        this.shownForId = shownForId;
    }

    @Override
    public void doCallback (Result result, Object data) {

        new Thread (new NotificationRunnable (this, result, data)).start ();
    }
}
