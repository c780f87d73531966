package com.lanlevio.koers.wallpapers.utils.decoder.factory;

import android.util.Log;

import com.davemorrissey.labs.subscaleview.a.b;
import com.davemorrissey.labs.subscaleview.a.c;
import com.lanlevio.koers.wallpapers.utils.decoder.PicassoImageDecoder;

/**
 * Each a() call builds a new decoder; none is shared.
 */
public class PicassoDecoderFactory implements b{

    public PicassoDecoderFactory() {
        Log.d(this.getClass().getSimpleName(), "DecoderFactory created");
    }

    @Override
    public Object a() {
        return createDecoder();
    }

    public c createDecoder() {
        return new PicassoImageDecoder();
    }
}
