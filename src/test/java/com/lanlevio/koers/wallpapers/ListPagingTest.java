/*
 * Tests lists that need more than one page from the stub server, using a data file of 75 photos
 * whose first pages hold 30 each, from the main screen signed in as one user. scrollToTheEnd keeps
 * showing the last row so the list loads more, until a round adds nothing, then returns the photo
 * ids; search and openProfile reach the search results and a profile the way a user would. The
 * checks cover the feed, searches that replace one another, a like answered after its row was
 * reused, the empty-search label and tabs, and profile lists through the shared user adapter.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lists that span more than one page (src/test/resources/api-data-paging.json: 75 photos, noor
 * with 40 of them, lina with none), from the main screen, signed in as noor.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /**
     * The application, used as the context for sign-in, sign-out and adapter lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // Any earlier session is ended before this test signs in with the paging data file.
        UnsplashOAUTHClient.with(app).destroy();
        ImageAdapter.releaseInstances();
        StubApi.resetPicasso();
        StubApi.signIn(app, new File(getClass().getResource("/api-data-paging.json").toURI()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = (RecyclerView) activity.findViewById(R.id.mainPhotosList);
        // The feed is ready once its adapter holds the first page of 30 photos.
        assertTrue(StubApi.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 30));
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(app).destroy();
        ImageAdapter.releaseInstances();
    }

    /** Shows the last row until the list stops growing; returns the ids of its photos. */
    private static List<String> scrollToTheEnd(RecyclerView list) throws Exception {
        // Starts at -1 so the first round always runs; later rounds run only while the previous
        // round changed the count.
        int count = -1;
        for (int round = 0; round < 10 && count != list.getAdapter().getItemCount(); round++) {
            count = list.getAdapter().getItemCount();
            // Scrolling to the last row makes the list ask for the next page.
            list.scrollToPosition(count - 1);
            for (int i = 0; i < 40; i++) {
                // Forty steps of 50 ms give each round 2 seconds of main looper time, and the
                // short real sleeps give the server's answers time to arrive between the steps.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((ImageAdapter) list.getAdapter()).getItem(i);
            // Rows that are not photos, such as a label row, are left out of the ids.
            if (item instanceof Photo) ids.add(((Photo) item).getId());
        }
        return ids;
    }

    /**
     * Expands the search item and submits the query at once; the second argument of setQuery
     * submits it.
     */
    private void search(String query) {
        MenuItem item = activity.toolbar.getMenu().findItem(R.id.search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
    }

    private UserDetails openProfile(String username) throws Exception {
        // The main screen handles a profile view URL by starting an activity, which is then built
        // as the profile screen with that same intent.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/@" + username)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(UserDetails.class, intent).setup().get();
    }

    @Test
    public void feedEndsWithEveryPhotoOnce() throws Exception {
        List<String> ids = scrollToTheEnd((RecyclerView) activity.findViewById(R.id.mainPhotosList));
        // 75 ids that are also 75 distinct ones: every photo arrives once and no page is loaded
        // twice; 30, then 60, then 75 rows, after which a round adds nothing.
        assertEquals(75, ids.size());
        assertEquals(75, new HashSet<>(ids).size());
    }

    @Test
    public void aNewSearchPagesThroughItsOwnQueryOnly() throws Exception {
        search("zzz");
        // The empty search is run to its end first, so the next query is checked for starting from
        // its own first page.
        assertTrue(StubApi.await(() -> activity.searchExhausted));
        search("noor");
        assertTrue(StubApi.await(() -> activity.recyclerView.getAdapter().getItemCount() == 30));
        // The second query's 40 matches arrive as 30 and then 10.
        assertEquals(40, scrollToTheEnd(activity.recyclerView).size());

        search("ines");
        assertTrue(StubApi.await(() -> activity.recyclerView.getAdapter().getItemCount() == 18));
        ImageAdapter results = (ImageAdapter) activity.recyclerView.getAdapter();
        // Only 18 photos match, so one page holds them all and scrolling adds no more.
        assertEquals(18, scrollToTheEnd(activity.recyclerView).size());
        for (int i = 0; i < 18; i++) {
            assertEquals("ines", ((Photo) results.getItem(i)).getUser().getUsername());
        }
    }

    @Test
    public void aLikeAnsweredAfterItsRowWasReusedUpdatesItsOwnPhoto() throws Exception {
        search("noor");
        final RecyclerView results = activity.recyclerView;
        assertTrue(StubApi.await(() -> results.getChildCount() > 0 && results.getAdapter().getItemCount() == 30));
        final ImageAdapter found = (ImageAdapter) results.getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < 30; i++)
            shown.add(found.getItem(i));
        // The like count before the toggle; the answer must raise it by one.
        final int likes = ((Photo) shown.get(0)).getLikes();
        ((PhotoViewHolder) results.findViewHolderForAdapterPosition(0)).favoriteToggle.performClick();
        // The row scrolls away and its view shows another photo before the answer comes.
        for (int i = 0; i < 20; i++)
            results.scrollBy(0, results.getHeight() / 3);

        // Only the liked photo changes, and the other 29 rows are still the same objects, so the
        // late answer touched no other photo.
        assertTrue(StubApi.await(() -> ((Photo) found.getItem(0)).getLikes() == likes + 1));
        for (int i = 1; i < 30; i++)
            assertSame(shown.get(i), found.getItem(i));
    }

    @Test
    public void emptySearchSaysNothingMatchedAndClosingItBringsBackTheTabs() throws Exception {
        search("zzz");
        assertTrue(StubApi.await(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null));
        TextView label = (TextView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedLabel);
        assertEquals("No photos match this search", label.getText().toString());

        activity.toolbar.getMenu().findItem(R.id.search).collapseActionView();
        // Collapsing the search hides the results and fades the tabs back in.
        assertTrue(StubApi.awaitAnimated(() -> activity.recyclerView.getVisibility() == View.INVISIBLE && activity.tabLayout.getAlpha() == 1f));
        // A further second of idling lets the tabs finish becoming visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
    }

    @Test
    public void aProfileListsOnlyItsOwnUsersPhotos() throws Exception {
        // The user adapter is shared, so it is taken once and watched across both profiles.
        ImageAdapter photos = ImageAdapter.getUserAdapter(app);
        UserDetails noor = openProfile("noor");
        // At least the first page of 30 of this user's 40 photos.
        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() >= 30));
        noor.onBackPressed();

        openProfile("tomas");
        // Exactly 17 photos, all by the second user, so the second profile replaced the first
        // profile's photos instead of adding to them.
        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() == 17));
        for (int i = 0; i < photos.getItemCount(); i++) {
            assertEquals("tomas", ((Photo) photos.getItem(i)).getUser().getUsername());
        }
    }

    @Test
    public void aUserWithoutPhotosHasAProfileWithAnEmptyList() throws Exception {
        UserDetails details = openProfile("lina");
        // The username view shows the full name once the profile has loaded.
        assertTrue(StubApi.awaitAnimated(() -> "Lina Saleh".equals(((TextView) details.findViewById(R.id.username)).getText().toString())));
        assertEquals("I collect, I do not shoot.", ((TextView) details.findViewById(R.id.userBio)).getText().toString());
        // This user has no photos, so the shared user adapter stays empty.
        assertEquals(0, ImageAdapter.getUserAdapter(app).getItemCount());
    }
}
