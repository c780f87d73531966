/*
 * Counts CPUs as the entries of /sys/devices/system/cpu/ that CpuDirectoryFilter accepts, and
 * returns 1 if the listing throws, as it does when listFiles gives null.
 */
package com.lanlevio.koers.wallpapers.utils;

import java.io.File;

public class CpuCounter {
    public static int getCpuCount() {
        int count = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirectoryFilter());
            count = files.length;
        } catch (Exception ex) {
            com.crashlytics.android.Crashlytics.logException(ex);
        }
        return count;
    }
}
