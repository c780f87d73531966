/*
 * Checks the hidden unlock-code check and the deep-link routing of the main screen by calling
 * checkUnlockCode and onNewIntent directly on a built activity. Each test starts the stub API and
 * stores the login flag before building the screen. Deep-link tests then read the next started
 * activity from the shadow and check its target class, extras and the selected tab. After each
 * test the static client is destroyed, because it keeps the preferences of the test that created
 * it.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hidden unlock code check and the deep-link routing of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences preferences;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The login flag is stored before the activity is built, so setup runs the signed-in path.
        preferences.edit().putBoolean("hasLoggedIn", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The client is static and keeps this test's preferences; the next test needs its own.
        UnsplashOAUTHClient.with(RuntimeEnvironment.getApplication()).destroy();
    }

    @Test
    public void unlockCodeWhoseHashDoesNotMatchIsRefusedAndChangesNothing() {
        activity.checkUnlockCode("0000000000000000000000000000000000000000000000000000000000000000", "some code");
        // A refused code must leave both the stored multipleCPUS key and the static multipleCpus
        // flag untouched.
        assertFalse(preferences.contains("multipleCPUS"));
        assertFalse(MainActivity.multipleCpus);
    }

    @Test
    public void photoDeepLinkOpensThePhoto() {
        // A /photos/<id> path routes to ImageDetails, with the path's last segment, here abc123,
        // as the "id" extra.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/photos/abc123")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("abc123", started.getStringExtra("id"));
    }

    @Test
    public void curatedCollectionDeepLinkSelectsTheCollectionsTabAndOpensTheCollection() {
        // A /collections/curated/<id> path opens CollectionActivity with "id" 42 and curated true,
        // and also switches the main screen to tab 1.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/collections/curated/42")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("id"));
        assertTrue(started.getBooleanExtra("curated", false));
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void userDeepLinkOpensTheProfile() {
        // A /@<name> path opens UserDetails, with the name after the @ sign, here jane, as the
        // "username" extra.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/@jane")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("jane", started.getStringExtra("username"));
    }
}
