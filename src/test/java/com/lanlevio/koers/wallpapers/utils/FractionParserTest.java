/*
 * Checks that FractionParser.parse divides an EXIF-style rational, so 4150/1000 gives 4.15, and
 * reads a plain integer string as its value, within 1e-9.
 */
package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FractionParserTest {

    @Test
    public void exifRationalAndPlainNumberGiveTheirValue() {
        assertEquals(4.15, FractionParser.parse("4150/1000"), 1e-9);
        assertEquals(35.0, FractionParser.parse("35"), 1e-9);
    }
}
