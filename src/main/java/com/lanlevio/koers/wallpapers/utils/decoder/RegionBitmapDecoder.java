package com.lanlevio.koers.wallpapers.utils.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.a.d;

import java.io.IOException;

import okhttp3.ay;

/**
 * Decodes parts of an image. a(Context, Uri) must run before a(Rect, int) or b().
 */
public class RegionBitmapDecoder implements d {

    private BitmapRegionDecoder regionDecoder;
    /**
     * Guards the shared options. It keeps the sample size setting and its decode together when
     * calls come from several threads.
     */
    private final Object lock = new Object();
    private final BitmapFactory.Options options = new BitmapFactory.Options();
    private final ay client = new ay();
    @Override
    public Point a(Context context, Uri uri) throws IOException {
        regionDecoder = BitmapRegionDecoder.newInstance(new com.a.a.a_2(this.client).a(uri,0).a(), false);
        options.outWidth = context.getResources().getDisplayMetrics().widthPixels;
        options.outHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Returns the full image size, not the screen size.
        return new Point(regionDecoder.getWidth(), regionDecoder.getHeight());

    }

    @Override
    public Bitmap a(Rect rect, int i) {
        synchronized(lock){
            // A value of 4 yields a quarter of the width and height.
            options.inSampleSize = i;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return regionDecoder.decodeRegion(rect, options);
        }
    }

    @Override
    public boolean a() {
        // True only once a decoder exists and has not been recycled.
        return (this.regionDecoder != null && !this.regionDecoder.isRecycled());
    }

    @Override
    public void b() {
        regionDecoder.recycle();
    }

}
