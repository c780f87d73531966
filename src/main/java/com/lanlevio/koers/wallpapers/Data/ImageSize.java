/*
 * Holds fixed size names and builds a custom size query fragment from a height and a width;
 * Locale.US keeps the digits ASCII, so 1080 and 1920 give "h=1080&w=1920".
 */
package com.lanlevio.koers.wallpapers.Data;

import java.util.Locale;

public class ImageSize {

    public static final String Small = "small";
    public static final String Medium = "medium";
    public static final String Large = "large";

    public static String getCustomSize(int h, int w) {
        return String.format(Locale.US, "h=%d&w=%d", h, w);
    }
}
