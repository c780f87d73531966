package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.content.res.Resources;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;

import java.lang.ref.WeakReference;

/**
 * What ShareImageTask needs for a share card: the context (held weakly, so a running task does not
 * keep a closed screen alive), the photo and the resources for its texts.
 */
class ShareRequest {
    final WeakReference<Context> contextRef;
    final Photo photo;
    final Resources resources;

    ShareRequest(Context context, Photo photo) {
        this.contextRef = new WeakReference<>(context);
        this.photo = photo;
        this.resources = context.getResources();
    }
}
