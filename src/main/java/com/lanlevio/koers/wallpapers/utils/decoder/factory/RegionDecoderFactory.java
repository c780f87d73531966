/*
 * Supplies the subsampling image view with region decoders that stream the image over OkHttp. make
 * returns createRegionDecoder's result as an Object, while createRegionDecoder gives direct
 * callers the ImageRegionDecoder type.
 */
package com.lanlevio.koers.wallpapers.utils.decoder.factory;

import android.util.Log;

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.lanlevio.koers.wallpapers.utils.decoder.RegionBitmapDecoder;

/**
 * Each make() call returns a new RegionBitmapDecoder, so no decoder state is shared.
 */
public class RegionDecoderFactory implements DecoderFactory{

    public RegionDecoderFactory() {
        Log.d(this.getClass().getSimpleName(), "RegionDecoderFactory created");
    }

    @Override
    public Object make() {
        return createRegionDecoder();
    }

    public ImageRegionDecoder createRegionDecoder() {
        return new RegionBitmapDecoder();
    }
}
