package com.lanlevio.koers.wallpapers.config;

import android.graphics.Bitmap;

/**
 * RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
 */
public class ImageConfig {
    // Bitmap config used when decoding images

    public static final Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;
}
