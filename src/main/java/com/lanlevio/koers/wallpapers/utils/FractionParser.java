package com.lanlevio.koers.wallpapers.utils;

/**
 * Reads an EXIF rational such as "4150/1000" (or a plain number such as "4.15") as its value.
 */
public final class FractionParser {

    public static Double parse(String fraction) {
        String[] parts = fraction.split("/");
        if (parts.length == 2) {
            return Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        }
        return Double.parseDouble(fraction);
    }
}
