/*
 * Checks that a fetched page of photos is appended to the shared adapter after the rows already
 * there, through the LoadMoreCallback and ProfileLoadMoreCallback chains. Each test creates a
 * screen with Robolectric, takes a static ImageAdapter from that screen's application context and
 * clears it, then seeds it. It then passes a page to the callback's doCallback and checks the
 * adapter positions and the screen flags. The adapters are got through static getters, so
 * clearItems must come before seeding, or rows from an earlier test would shift every index.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreCallbackTest {

    @Test
    public void userPhotoPagesFollowTheLoadedOnesAnEmptyPageEndsPagingAndALeftProfileTakesNone() {
        // The activity is only created, not taken through setup; its application context is enough
        // to reach the user adapter the chain writes to.
        UserDetails details = Robolectric.buildActivity(UserDetails.class).get();
        ImageAdapter adapter = ImageAdapter.getUserAdapter(details.getApplicationContext());
        adapter.clearItems();
        Photo first = new Photo();
        Photo next = new Photo();
        adapter.appendItems(Collections.singletonList(first));
        // The page passes from the LoadMoreCallback through UserPhotosLoadMoreListener to
        // PhotosLoadCallback, which is handed the details screen in both of its arguments.
        LoadMoreCallback callback = new LoadMoreCallback(new UserPhotosLoadMoreListener(new PhotosLoadCallback(details, details)));

        callback.doCallback(BaseMethod.OK, Collections.singletonList(next));
        assertSame(first, adapter.getItem(0));
        assertSame(next, adapter.getItem(1));
        assertFalse(details.finishing);

        // An empty page is the end signal, and the test expects it to set the screen's finishing
        // flag.
        callback.doCallback(BaseMethod.OK, Collections.emptyList());
        assertTrue(details.finishing);

        // Once the screen is finished, a further page must not be appended, so position 2 is
        // expected to stay empty.
        details.finish();
        callback.doCallback(BaseMethod.OK, Collections.singletonList(new Photo()));
        assertNull(adapter.getItem(2));
    }

    @Test
    public void aPageAfterARemovedRowKeepsEveryRow() {
        UserDetails details = Robolectric.buildActivity(UserDetails.class).get();
        ImageAdapter adapter = ImageAdapter.getUserAdapter(details.getApplicationContext());
        adapter.clearItems();
        Photo a = new Photo(), b = new Photo(), c = new Photo(), next = new Photo();
        adapter.appendItems(Arrays.asList(a, b, c));
        // After a, b, c and removing index 1, two rows remain: a at 0 and c at 1; the new page
        // must land at 2, right after c, not at the old count of 3.
        adapter.removeItem(1);

        new LoadMoreCallback(new UserPhotosLoadMoreListener(new PhotosLoadCallback(details, details))).doCallback(BaseMethod.OK, Collections.singletonList(next));
        assertSame(a, adapter.getItem(0));
        assertSame(c, adapter.getItem(1));
        assertSame(next, adapter.getItem(2));
    }

    @Test
    public void ownProfilePagesGoToTheListTheProfileShows() {
        EditableOwnProfile profile = Robolectric.buildActivity(EditableOwnProfile.class).get();
        // The own-profile screen shows the search adapter, so its pages are expected there and not
        // in the user adapter.
        ImageAdapter shown = ImageAdapter.getSearchAdapter(profile.getApplicationContext());
        shown.clearItems();
        Photo first = new Photo();
        Photo next = new Photo();
        shown.appendItems(Collections.singletonList(first));
        ProfileLoadMoreCallback callback = new ProfileLoadMoreCallback(new ProfileLoadMoreListener(profile));

        callback.doCallback(BaseMethod.OK, Collections.singletonList(next));
        assertSame(first, shown.getItem(0));
        assertSame(next, shown.getItem(1));

        // On the profile path an empty page is expected to set saveInProgress rather than a
        // finishing flag.
        callback.doCallback(BaseMethod.OK, Collections.emptyList());
        assertTrue(profile.saveInProgress);
    }
}
