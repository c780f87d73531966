package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/**
 * A collection opened by id alone (as a deep link does) shows the collection fetched for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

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

    @Test
    public void collectionOpenedByIdShowsItsOwner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("id", "42").putExtra("curated", true);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();

        User owner = new User("1", "ann", null, null, null, null, 0, null, null, null, null, null, null, null, "Ann", null, false);
        activity.doCallback(BaseMethod.OK, new Collection(42, "2016-05-03T11:00:28-04:00", 0, owner, null));
        assertEquals("ann", activity.usernameView.getText().toString());
    }
}
