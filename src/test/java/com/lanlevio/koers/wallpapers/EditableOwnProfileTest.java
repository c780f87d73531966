package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiStubServer;

/**
 * The own-profile editor warns before saving a changed e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
public class EditableOwnProfileTest {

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
    public void changedEmailIsConfirmedBeforeSaving() {
        EditableOwnProfile profile = Robolectric.buildActivity(EditableOwnProfile.class).setup().get();
        profile.doCallback(BaseMethod.OK, new User("1", "ann", "Ann", "Lee", null, null, 0, null, null, "ann@example.com", null, null, null, null, "Ann Lee", null, true));
        RoboMenuItem edit = new RoboMenuItem(R.id.action_edit);
        profile.onOptionsItemSelected(edit);
        ShadowDialog.reset();

        profile.emailField.setText("ann@example.org");
        profile.onOptionsItemSelected(edit);

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning != null && warning.isShowing());
    }
}
