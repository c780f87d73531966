package com.lanlevio.koers.wallpapers.utils.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.davemorrissey.labs.subscaleview.a.c;
import com.squareup.picasso.af;
import com.squareup.picasso.ak;

import java.io.IOException;

/**
 * Loads full bitmaps in RGB_565, which uses 2 bytes per pixel and has no alpha.
 */
public class PicassoImageDecoder implements c {

    public PicassoImageDecoder() {
        Log.d(this.getClass().getSimpleName(), "Picasso decoder initialized");
    }

    @Override
    public Bitmap a(Context context, Uri uri) throws IOException {
        Log.d(this.getClass().getSimpleName(), "decoding..");
        return ak.a(context)
            .a(uri)
            .a(context)
            .a(Bitmap.Config.RGB_565)
            .a(af.NO_CACHE)
            .c();
    }

}
