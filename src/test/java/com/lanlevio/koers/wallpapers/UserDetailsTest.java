package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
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
 * A profile opened by username alone (as a deep link does) shows the name, falling back from an
 * empty display name to first and last name, and to the username when those are empty too.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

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

    private static User user(String first, String last, String name) {
        return new User("1", "ann", first, last, null, null, 0, null, null, null, null, null, null, null, name, null, false);
    }

    @Test
    public void emptyDisplayNameFallsBackToFullNameThenUsername() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetails.class).putExtra("username", "ann");
        UserDetails details = Robolectric.buildActivity(UserDetails.class, intent).setup().get();

        details.doCallback(BaseMethod.OK, user("Ann", "Lee", ""));
        assertEquals("Ann Lee", ((TextView) details.findViewById(R.id.username)).getText().toString());

        details.doCallback(BaseMethod.OK, user("", "", ""));
        assertEquals("ann", ((TextView) details.findViewById(R.id.username)).getText().toString());
    }
}
