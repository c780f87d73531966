/*
 * Decodes rectangular parts of a remote image on demand. init downloads the image stream with its
 * own OkHttp client, builds a BitmapRegionDecoder from it and returns the full width and height.
 * decodeRegion then returns sampled RGB_565 bitmaps of the requested areas until recycle releases
 * the decoder.
 */
package com.lanlevio.koers.wallpapers.utils.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * Decodes parts of an image. init(Context, Uri) must run before decodeRegion(Rect, int) or recycle().
 */
public class RegionBitmapDecoder implements ImageRegionDecoder {

    private BitmapRegionDecoder regionDecoder;
    private final Object lock = new Object();
    /**
     * Shared by every decodeRegion call, which is why each call takes the lock before changing it.
     */
    private final BitmapFactory.Options options = new BitmapFactory.Options();
    private final OkHttpClient client = new OkHttpClient();
    @Override
    public Point init(Context context, Uri uri) throws IOException {
        regionDecoder = BitmapRegionDecoder.newInstance(new com.jakewharton.picasso.OkHttp3Downloader(this.client).load(uri,0).getInputStream(), false);
        options.outWidth = context.getResources().getDisplayMetrics().widthPixels;
        options.outHeight = context.getResources().getDisplayMetrics().heightPixels;
        return new Point(regionDecoder.getWidth(), regionDecoder.getHeight());

    }

    @Override
    public Bitmap decodeRegion(Rect rect, int sampleSize) {
        synchronized(lock){
            // A sample size of 4 turns a 1000x800 region into a 250x200 bitmap.
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return regionDecoder.decodeRegion(rect, options);
        }
    }

    @Override
    public boolean isReady() {
        // False before init and after recycle.
        return (this.regionDecoder != null && !this.regionDecoder.isRecycled());
    }

    @Override
    public void recycle() {
        regionDecoder.recycle();
    }

}
