/*
 * Turns a network connection type and subtype into a cache ratio between 1/64 and 1. The
 * constructor does all the work and writes the result into a static field. getCacheRatio builds a
 * throwaway instance only for that side effect and then returns the field. Because the field is
 * static, every caller shares one value, and a call that matches no branch returns whatever an
 * earlier call left, or 0 at first. Mobile connections read the ratio from a fixed table keyed by
 * subtype, while Wi-Fi derives it from the current link speed.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

public class CacheRatioCalculator {
    /**
     * Keeps its previous value whenever no branch assigns it: an unlisted connectionSubType, a
     * connectionType other than TYPE_MOBILE or TYPE_WIFI, or a null WifiInfo.
     */
    private static double cacheRatio = 0f;
    /**
     * Set only from a non-null constructor argument, so it stays null when getCacheRatio builds
     * the instance.
     */
    private LatencyRange range;
    private int mode;
    /**
     * Set per mobile subtype alongside the ratio; stays null for Wi-Fi, other connection types and
     * unlisted subtypes.
     */
    private Range sizeRange;

    /**
     * context is read only on the Wi-Fi path, so the mobile path never touches it.
     */
    public CacheRatioCalculator(Context context, @Nullable LatencyRange latencyRange, final int connectionType, int connectionSubType) {
        if(latencyRange != null)
            range = latencyRange;
        mode = connectionType;
        // For mobile, connectionSubType selects a size range and a ratio in sixty-fourths. For
        // example, HSDPA gives 12/64 = 0.1875, and HSPAP gives 6/16 = 0.375, the same as 24/64.
        if(connectionType == ConnectivityManager.TYPE_MOBILE) {
            switch (connectionSubType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    sizeRange = Range.of(100, 237);
                    cacheRatio = (double)2f /64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    sizeRange = Range.of(50, 100);
                    cacheRatio = (double)2f /64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    sizeRange = Range.of(400, 7000);
                    cacheRatio = (double)8f /64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    sizeRange = Range.of(16, 64);
                    cacheRatio = (double)1f /64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    sizeRange = Range.of(400, 1000);
                    cacheRatio = (double)3f /64;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    sizeRange = Range.of(600, 1400);
                    cacheRatio = (double)4f / 64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    sizeRange = Range.of(50, 100);
                    cacheRatio = (double)2f / 64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    sizeRange = Range.of(2480, 14336);
                    cacheRatio = (double)12f/64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    sizeRange = Range.of(1024, 23552);
                    cacheRatio = (double)16f /64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    sizeRange = Range.of(700, 1700);
                    cacheRatio = (double)4f / 64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    sizeRange = Range.of(0, 25);
                    cacheRatio = (double)1f / 64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    sizeRange = Range.of(1024, 5120);
                    cacheRatio = (double)16f/64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    sizeRange = Range.of(10240, 102400);
                    cacheRatio = (double)48f /64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    sizeRange = Range.of(1024, 2048);
                    cacheRatio = (double)8f/64f;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    sizeRange = Range.of(10240, 20480);
                    cacheRatio = (double)6f / 16f;
                    break;
                // An unlisted connectionSubType leaves sizeRange null and cacheRatio at its last
                // value.
                default:
                    break;
            }
        } else if(connectionType == ConnectivityManager.TYPE_WIFI) {
            // The system Wi-Fi service supplies the link speed; a null context would throw here.
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Reading connection info needs the Wi-Fi state permission; the annotation only
            // silences the lint warning about it.
            @SuppressLint("MissingPermission") final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // getLinkSpeed reports megabits per second, so this scales by 1024: a 54 Mbps link
                // gives 55296, and 2 Mbps gives 2048.
                int linkSpeedKB = wifiInfo.getLinkSpeed()*1024;
                // Speeds of 2 Mbps or more give 0.75, rising to 1.0 from 4 Mbps; for example 54
                // Mbps lands on 1.0 and 3 Mbps on 0.75.
                if(linkSpeedKB >= 2048) {
                    cacheRatio = (double)3/4;
                    if(linkSpeedKB >= 4096)
                        cacheRatio = 1.d;
                } else {
                    // Speeds of 1 Mbps or below, including 0, give 0.5.
                    if(linkSpeedKB <= 1024)
                        cacheRatio = 0.5d;
                    else
                        cacheRatio = (double)3/4;
                }
            }
        }
    }

    /**
     * Returns the static field right after the constructor writes it; for an LTE subtype that is
     * 48/64 = 0.75.
     */
    public static double getCacheRatio(Context context, final int connectionType, int connectionSubType) {
        new CacheRatioCalculator(context, null, connectionType, connectionSubType);
        return cacheRatio;
    }
}
