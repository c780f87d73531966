package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.utils.AnnotationExclusionStrategy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStubServer.start(0);
        System.setProperty("wallpapers.api.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("wallpapers.api.host");
    }

    private static ImageDetails showPhoto(String exposureTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetails.class).putExtra("id", "p1");
        ImageDetails details = Robolectric.buildActivity(ImageDetails.class, intent).setup().get();
        Photo photo = new GsonBuilder().setExclusionStrategies(new AnnotationExclusionStrategy()).create().fromJson("{\"id\":\"p1\",\"width\":3000,\"height\":2000,\"categories\":[],"
                + "\"urls\":{\"raw\":\"" + server.getBaseUrl() + "/images/p1\"},"
                + "\"user\":{\"id\":\"u1\",\"username\":\"aiko\",\"profile_image\":{\"medium\":\"" + server.getBaseUrl() + "/images/aiko\"}},"
                + "\"exif\":{\"make\":\"Canon\",\"model\":\"EOS 5D\",\"exposure_time\":\"" + exposureTime + "\",\"aperture\":\"2.8\",\"focal_length\":\"50\",\"iso\":\"100\"}}", Photo.class);
        details.doCallback(BaseMethod.OK, photo);
        return details;
    }

    @Test
    public void photoDetailsShowTheExifWithTheExposureAsAFraction() {
        ImageDetails details = showPhoto("0.008");
        assertTrue(details.cameraView.getText().toString().contains("Canon"));
        assertTrue(details.shutterSpeedView.getText().toString().endsWith("1/125 sec"));
        assertEquals("aiko", details.usernameView.getText().toString());

        assertTrue(showPhoto("2.5").shutterSpeedView.getText().toString().endsWith("5/2 sec"));
        // No denominator up to 10000 makes it whole: the decimal stays.
        assertTrue(showPhoto("0.123456789").shutterSpeedView.getText().toString().endsWith("0.123456789 sec"));
    }
}
