package com.lanlevio.koers.wallpapers.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: "cpu" followed by digits only, so
 * "cpufreq" and "cpuidle" are not counted.
 */
class CpuDirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
