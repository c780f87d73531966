/*
 * Decodes a whole image for the subsampling image view by loading its URI through Picasso
 * synchronously. The result is an RGB_565 bitmap tagged with the context and kept out of Picasso's
 * memory cache.
 */
package com.lanlevio.koers.wallpapers.utils.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class PicassoImageDecoder implements ImageDecoder {

    public PicassoImageDecoder() {
        Log.d(this.getClass().getSimpleName(), "Picasso decoder initialized");
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws IOException {
        Log.d(this.getClass().getSimpleName(), "decoding..");
        // get() blocks until the bitmap is ready, so decode must run off the main thread.
        return Picasso.with(context)
            .load(uri)
            .tag(context)
            .config(Bitmap.Config.RGB_565)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .get();
    }

}
