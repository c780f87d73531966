/*
 * Tests FavoritesManager's add and remove cycle while signed in to the server. Adding an id must
 * report its steps through ActionCallbacks in a fixed order and store the photo's info, image file
 * and id in the manager's preferences. Removing it must undo all three. An id the server lacks
 * must report a failure alone. Steps records each callback by name, so the order can be compared
 * as one list.
 */
package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.StubApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesManagerTest {

    static class Steps implements ActionCallbacks {
        /**
         * Names are appended in call order, so comparing the list also checks the sequence.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onInfoFetched() {
            calls.add("infoFetched");
        }

        @Override
        public void onInfoSaved() {
            calls.add("infoSaved");
        }

        @Override
        public void onUrlFetched() {
            calls.add("urlFetched");
        }

        @Override
        public void onUrlSaved() {
            calls.add("urlSaved");
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }

        @Override
        public void onFailed() {
            calls.add("failed");
        }
    }

    @Before
    @After
    public void forgetManager() {
        // The manager is a process-wide singleton; each test starts and ends without one.
        FavoritesManager.instance = null;
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(RuntimeEnvironment.getApplication()).destroy();
    }

    @Test
    public void addedFavoriteIsStoredLocallyAndRemovingDeletesItsFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubApi.signIn(context);
        FavoritesManager manager = FavoritesManager.getInstance(context);
        // The favorites directory is set up after getInstance returns. Up to five seconds are
        // allowed before adding.
        for (int i = 0; i < 500 && manager.favoritesDir == null; i++)
            Thread.sleep(10);

        Steps steps = new Steps();
        manager.addFavorite(context, 0, "p03", steps);
        File image = new File(manager.favoritesDir, "p03.jpg");
        // Waits for both the finished step and a non-empty image, idling the main looper in case
        // callbacks are posted there.
        for (int i = 0; i < 1000 && (!steps.calls.contains("finished") || image.length() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Info is fetched and saved before the URL, and finished comes last, with no failed entry.
        assertEquals(Arrays.asList("infoFetched", "infoSaved", "urlFetched", "urlSaved", "finished"), steps.calls);
        assertTrue(manager.isFavorite("p03"));
        assertEquals("aiko", manager.readPhotoInfo("p03").getUser().getUsername());
        assertTrue(image.length() > 0);
        assertTrue(manager.prefs.getStringSet("favoritedPhotoIDList", null).contains("p03"));

        // Removal is checked with no wait, so the favorite flag, the files and the stored id must
        // all be gone when removeFavorite returns.
        manager.removeFavorite(0, "p03");
        assertFalse(manager.isFavorite("p03"));
        // An empty directory shows the add wrote only files that the removal deletes.
        assertEquals(0, manager.favoritesDir.listFiles().length);
        assertFalse(manager.prefs.getStringSet("favoritedPhotoIDList", null).contains("p03"));

        // A photo the server does not know: the add fails.
        Steps failed = new Steps();
        manager.addFavorite(context, 0, "p404", failed);
        // Waits for any step at all, then requires failed to be the only one.
        assertTrue(StubApi.await(() -> !failed.calls.isEmpty()));
        assertEquals(Arrays.asList("failed"), failed.calls);
    }
}
