// Stand-in for Google Play services ads' AdRequest (com.google.android.gms:play-services-ads, not served).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
