package com.lanlevio.koers.wallpapers.utils.decoder.factory;

import android.util.Log;

import com.davemorrissey.labs.subscaleview.a.b;
import com.davemorrissey.labs.subscaleview.a.d;
import com.lanlevio.koers.wallpapers.utils.decoder.RegionBitmapDecoder;

/**
 * Each a() call returns a new RegionBitmapDecoder, so no decoder state is shared.
 */
public class RegionDecoderFactory implements b{

    public RegionDecoderFactory() {
        Log.d(this.getClass().getSimpleName(), "RegionDecoderFactory created");
    }

    @Override
    public Object a() {
        return createRegionDecoder();
    }

    public d createRegionDecoder() {
        return new RegionBitmapDecoder();
    }
}
