// Stand-in for Google Play services ads' AdSize (com.google.android.gms:play-services-ads, not served).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
