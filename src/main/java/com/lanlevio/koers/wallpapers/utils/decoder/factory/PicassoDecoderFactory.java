/*
 * Supplies the subsampling image view with whole-image decoders that load through Picasso. make
 * returns the result of createDecoder, which callers can also call directly to get a typed
 * ImageDecoder.
 */
package com.lanlevio.koers.wallpapers.utils.decoder.factory;

import android.util.Log;

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.lanlevio.koers.wallpapers.utils.decoder.PicassoImageDecoder;

/**
 * Each make() call builds a new decoder; none is shared.
 */
public class PicassoDecoderFactory implements DecoderFactory{

    public PicassoDecoderFactory() {
        Log.d(this.getClass().getSimpleName(), "DecoderFactory created");
    }

    @Override
    public Object make() {
        return createDecoder();
    }

    public ImageDecoder createDecoder() {
        return new PicassoImageDecoder();
    }
}
