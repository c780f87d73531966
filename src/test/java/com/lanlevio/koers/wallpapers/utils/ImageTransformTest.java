/*
 * Checks ImageTransform's avatar cut on a solid red 200 by 100 bitmap, with native graphics so
 * real pixels are drawn. The result must be 100 by 100 and red at the centre.
 */
package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTransformTest {

    @Test
    public void avatarIsCutToACentredCircleOfTheShorterSide() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);

        Bitmap circle = new ImageTransform().transform(source);

        assertEquals(100, circle.getWidth());
        assertEquals(100, circle.getHeight());
        assertEquals(Color.RED, circle.getPixel(50, 50));
        // Pixel (2, 2) is about 68 from the centre (50, 50), outside the radius of 50, so its
        // alpha must be 0. Pixel (97, 97), about 66 away, is outside too.
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(0, Color.alpha(circle.getPixel(97, 97)));
    }
}
