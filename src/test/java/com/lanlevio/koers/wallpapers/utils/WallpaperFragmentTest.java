/*
 * Drives MainActivity under Robolectric against the StubApi server. Every test is signed in by the
 * @Before method, launches the activity, and waits until a tab's RecyclerView has rows. It then
 * checks the row texts, the Intents that clicks start, the stored preferences, and the refresh and
 * paging callbacks. The static helpers find a tab by its section_number argument and only once its
 * view exists, so they give null until the pager has built it. The @After method clears the token,
 * the ImageAdapter instances and the FavoritesManager field, so no state carries over to the next
 * test.
 */
package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevio.koers.wallpapers.CollectionActivity;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.ImageDetails;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.StubApi;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.UserDetails;
import com.lanlevio.koers.wallpapers.utils.animation.SlideItemAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The three tabs of the main screen, hosted by MainActivity as its pager creates them, against the
 * local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    /**
     * Indexed by section number: 0 is the photo feed, 1 the collections, and 2 the list the
     * favorites test reads.
     */
    private static final int[] LISTS = {R.id.mainPhotosList, R.id.mainCollectionList, R.id.main_recent_list};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test, so that layout() and pull() can reach its tabs.
     */
    private MainActivity activity;

    @Before
    public void signIn() throws Exception {
        // Without a token the feed's first page is refused, as the sign-in test shows, so every
        // test starts signed in.
        StubApi.signIn(app);
    }

    @After
    public void signOut() {
        // This step has to come first. It drops the token that signIn or a test stored.
        UnsplashOAUTHClient.with(app).destroy();
        ImageAdapter.releaseInstances();
        // Nulls the singleton field, so the next test's getInstance does not get this test's
        // manager through that field.
        FavoritesManager.instance = null;
    }

    /** Starts the main screen and waits until the tab shows rows. */
    static MainActivity launchWithRows(final int section) throws Exception {
        // setup() takes the activity through create, start and resume, which makes the pager build
        // its tabs.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checks for null first, because the tab may not exist yet. assertTrue fails the test if
        // await reports that the rows never came.
        assertTrue(StubApi.await(() -> list(activity, section) != null && list(activity, section).getChildCount() > 0));
        return activity;
    }

    static WallpaperFragment fragment(MainActivity activity, int section) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Requires a view, so a detached tab, whose view has been destroyed, is skipped. When
            // no tab matches, the result is null.
            if (f instanceof WallpaperFragment && f.getArguments().getInt("section_number") == section && f.getView() != null)
                return (WallpaperFragment) f;
        }
        return null;
    }

    static RecyclerView list(MainActivity activity, int section) {
        WallpaperFragment f = fragment(activity, section);
        // Passes the null through, so the wait conditions can poll before the tab is built.
        return f == null ? null : (RecyclerView) f.getView().findViewById(LISTS[section]);
    }

    static PhotoViewHolder row(MainActivity activity, int section, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // rows on screen can be read.
        return (PhotoViewHolder) list(activity, section).findViewHolderForAdapterPosition(position);
    }

    /** Clicks a view of a row; the row fades out and the click arrives 300 ms later. */
    static Intent clickAndGetStarted(MainActivity activity, View view) {
        view.performClick();
        // The main looper is paused, so its clock has to be moved forward for the delayed click to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // getNextStartedActivity removes the Intent it returns, and gives null when none is
        // queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void photoFeedShowsTheNewestPhotosAndARowClickOpensThePhoto() throws Exception {
        activity = launchWithRows(0);
        ImageAdapter adapter = (ImageAdapter) list(activity, 0).getAdapter();
        Photo first = (Photo) adapter.getItem(0);
        // The title shows the photographer's username and the size text shows the like count.
        assertEquals(first.getUser().getUsername(), row(activity, 0, 0).titleText.getText().toString());
        assertEquals(String.valueOf(first.getLikes()), row(activity, 0, 0).sizeText.getText().toString());
        // A change with a text payload animates the row from where it is.
        PhotoViewHolder second = row(activity, 0, 1);
        // The payload list makes this a change with a text payload.
        assertEquals(second.itemView.getTop(), new SlideItemAnimator().recordPreLayoutInformation(new RecyclerView.State(), second, RecyclerView.ItemAnimator.FLAG_CHANGED, Arrays.<Object>asList("title")).top);
        // The newest photo counts as seen, so no notification is posted for it.
        assertEquals(first.getId(), PreferenceManager.getDefaultSharedPreferences(app).getString("recentImageId", null));
        assertEquals(first.getId(), PreferenceManager.getDefaultSharedPreferences(app).getString("notificationShownForId", null));

        Intent started = clickAndGetStarted(activity, row(activity, 0, 0).itemView);
        assertEquals(ImageDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getId(), started.getStringExtra("id"));
        // Only the start is compared, because the part after "?" is added by the app.
        assertTrue(started.getStringExtra("url").startsWith(first.getURLS().get("raw") + "?"));
    }

    @Test
    public void photographerNameOnARowOpensTheProfile() throws Exception {
        activity = launchWithRows(0);
        Photo first = (Photo) ((ImageAdapter) list(activity, 0).getAdapter()).getItem(0);

        Intent started = clickAndGetStarted(activity, row(activity, 0, 0).titleText);
        assertEquals(UserDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getUser().getUsername(), started.getStringExtra("username"));
    }

    @Test
    public void collectionsTabShowsTheCuratedCollectionsAndACardOpensTheCollection() throws Exception {
        activity = launchWithRows(1);
        ImageAdapter adapter = (ImageAdapter) list(activity, 1).getAdapter();
        // The stub server serves three curated collections: 101, 102 and 103.
        assertEquals(3, adapter.getItemCount());
        // On a collection card, authorText holds the collection's title and titleText the
        // username.
        assertEquals("Quiet nature", row(activity, 1, 0).authorText.getText().toString());
        assertEquals("lena", row(activity, 1, 0).titleText.getText().toString());

        Intent started = clickAndGetStarted(activity, row(activity, 1, 0).itemView);
        assertEquals(CollectionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, ((Collection) started.getSerializableExtra("collection")).getId());

        // A collection without a title is shown by its id.
        RecyclerView collections = list(activity, 1);
        collections.scrollToPosition(2);
        // scrollToPosition only asks for a layout. Measuring and laying out at the list's current
        // size runs that layout now, so position 2 gets a holder.
        collections.measure(View.MeasureSpec.makeMeasureSpec(collections.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(collections.getHeight(), View.MeasureSpec.EXACTLY));
        collections.layout(collections.getLeft(), collections.getTop(), collections.getRight(), collections.getBottom());
        // 103 is the id of the third collection, which has no title.
        assertEquals(String.format(app.getString(R.string.collection_format_string), 103), row(activity, 1, 2).authorText.getText().toString());
    }

    @Test
    public void withoutATokenThePhotoFeedWaitsForTheSignInAndThenLoads() throws Exception {
        UnsplashOAUTHClient.with(app).destroy();
        // commit() writes at once, so the preference is set before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("trackingAllowed", false).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first page is refused (no token) and the tab stays empty.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The list exists here; only its rows are missing.
        assertEquals(0, list(activity, 0).getChildCount());

        StubApi.signIn(app);
        assertTrue(StubApi.await(() -> list(activity, 0).getChildCount() > 0));
        // The tab made again after the sign-in keeps analytics off, as the user set them.
        clickAndGetStarted(activity, row(activity, 0, 0).itemView);
        // The FirebaseAnalytics stub logs an event only while collection is enabled. An empty log
        // under its tag therefore shows that collection stayed off.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void collectionsTabWhoseViewIsMadeAgainOpensOneScreenPerClick() throws Exception {
        activity = launchWithRows(1);
        // The tab's view and its first page are made again; the shared list is kept.
        WallpaperFragment tab = fragment(activity, 1);
        // Detaching destroys the tab's view and attaching builds it again. commitNow runs each
        // transaction before the next line.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(StubApi.await(() -> list(activity, 1).getChildCount() > 0));
        assertEquals(CollectionActivity.class.getName(), clickAndGetStarted(activity, row(activity, 1, 0).itemView).getComponent().getClassName());
        // A second queued Intent would mean that one click started two screens.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshPutsUnseenPhotosOnTopAndNextPagesGoAfterTheLoadedItems() throws Exception {
        activity = launchWithRows(0);
        // The collections tab is also waited for, since both tabs are refreshed below.
        assertTrue(StubApi.await(() -> list(activity, 1) != null && list(activity, 1).getChildCount() > 0));
        final ImageAdapter photos = (ImageAdapter) list(activity, 0).getAdapter();
        final ImageAdapter collections = (ImageAdapter) list(activity, 1).getAdapter();
        final int page = photos.getItemCount();
        List<Object> olderPhotos = new ArrayList<>();
        // Copies items 1 to page-1, which leaves out the newest photo.
        for (int i = 1; i < page; i++)
            olderPhotos.add(photos.getItem(i));
        String newest = ((Photo) photos.getItem(0)).getId();
        // As if the newest photo had been published after the list was loaded.
        photos.replaceItems(list(activity, 0), olderPhotos);
        // A stored id that matches no photo makes the newest photo count as unseen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("recentImageId", "older").commit();
        // And the first collection too.
        collections.replaceItems(list(activity, 1), Arrays.asList(collections.getItem(1), collections.getItem(2)));

        pull(0);
        pull(1);
        assertTrue(StubApi.await(() -> !layout(0).isRefreshing() && !layout(1).isRefreshing()));
        // The count is back at one page: the newest photo was added on top and nothing was added
        // twice.
        assertEquals(page, photos.getItemCount());
        assertEquals(newest, ((Photo) photos.getItem(0)).getId());
        assertEquals(((Photo) olderPhotos.get(0)).getId(), ((Photo) photos.getItem(1)).getId());
        // The refresh stores the newest id again.
        assertEquals(newest, PreferenceManager.getDefaultSharedPreferences(app).getString("recentImageId", null));
        // Only the new collection is added, on top; those shown already are not added again.
        assertEquals(3, collections.getItemCount());
        assertEquals(101, ((Collection) collections.getItem(0)).getId());

        // The server holds one page of each, so page 1 stands in for the next page here.
        WallpaperFragment feed = fragment(activity, 0);
        WallpaperFragment curated = fragment(activity, 1);
        // Calls the listeners as reaching the end of each list would, with the count loaded so far
        // and page 1.
        new LoadMoreListener(new FeedLoadCallback(feed, list(activity, 0), feed, null, null, null)).onLoadMore(page, 1);
        new FeedLoadMoreListener(new CollectionFeedLoadCallback(curated, curated, list(activity, 1))).onLoadMore(3, 1);
        // 3 + 3 = 6 collections, and the photo count doubles, because the items of a loaded page
        // are appended after those already loaded.
        assertTrue(StubApi.await(() -> photos.getItemCount() == 2 * page && collections.getItemCount() == 6));
        assertEquals(newest, ((Photo) photos.getItem(page)).getId());
        // Unlike the refresh, loading more keeps collections that are already shown, so 101
        // appears again at index 3 and 103 at index 5.
        assertEquals(101, ((Collection) collections.getItem(3)).getId());
        assertEquals(103, ((Collection) collections.getItem(5)).getId());

        // A refresh that fails (signed out) stops the spinner too.
        UnsplashOAUTHClient.with(app).destroy();
        pull(0);
        pull(1);
        assertTrue(StubApi.await(() -> !layout(0).isRefreshing() && !layout(1).isRefreshing()));
    }

    @Test
    public void pullToRefreshOnAnEmptyFeedBringsTheWholePage() throws Exception {
        activity = launchWithRows(0);
        ImageAdapter photos = (ImageAdapter) list(activity, 0).getAdapter();
        int page = photos.getItemCount();
        // Empties the feed, so no photo is known when the refresh runs.
        photos.replaceItems(list(activity, 0), new ArrayList<>());

        pull(0);
        assertTrue(StubApi.await(() -> !layout(0).isRefreshing()));
        // On an empty feed the whole first page is added, not only what is unseen.
        assertEquals(page, photos.getItemCount());
    }

    @Test
    public void anIdleRowWhoseLargerImageFailsToLoadKeepsItsImage() throws Exception {
        activity = launchWithRows(0);
        // The adapter's private lists are read by reflection. pendingIds holds Integer positions
        // and fullWidthPositions holds Strings.
        final List<?> loaded = (List<?>) field("pendingIds").get(list(activity, 0).getAdapter());
        final List<?> upgraded = (List<?>) field("fullWidthPositions").get(list(activity, 0).getAdapter());
        assertTrue(StubApi.await(() -> loaded.contains(0) && loaded.contains(1)));
        // With the server stopped, the larger image of a row can no longer be fetched.
        StubApi.stop();

        // Two rows show once the list rests; the larger image of the first cannot be fetched.
        list(activity, 0).smoothScrollBy(0, row(activity, 0, 0).itemView.getHeight() / 2);
        // The list is read under its own lock, and the entry checked is the String "0".
        assertTrue(StubApi.awaitAnimated(() -> { synchronized (upgraded) { return upgraded.contains("0"); } }));
        // Runs the failure handling that was posted to the main thread before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The row still shows a bitmap, and it still takes clicks.
        assertTrue(row(activity, 0, 0).photoImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(row(activity, 0, 0).itemView.isClickable());
    }

    private static Field field(String name) throws Exception {
        Field field = ImageAdapter.class.getDeclaredField(name);
        // The fields are private, so access has to be forced before get().
        field.setAccessible(true);
        return field;
    }

    @Test
    public void favoritesTabListsTheStoredFavoritesAndARowOpensThePhoto() throws Exception {
        // Steps records the names of the callbacks it receives, which the wait below polls for
        // "finished".
        FavoritesManagerTest.Steps steps = new FavoritesManagerTest.Steps();
        FavoritesManager manager = FavoritesManager.getInstance(app);
        // Waits until the manager has set its favorites folder, before anything is added.
        assertTrue(StubApi.await(() -> manager.favoritesDir != null));
        manager.addFavorite(app, 0, "p03", steps);
        assertTrue(StubApi.await(() -> steps.calls.contains("finished")));

        activity = launchWithRows(2);
        // Only the one stored favorite, p03, is listed.
        assertEquals(1, list(activity, 2).getAdapter().getItemCount());
        assertEquals("aiko", row(activity, 2, 0).titleText.getText().toString());

        Intent started = clickAndGetStarted(activity, row(activity, 2, 0).itemView);
        assertEquals(ImageDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("p03", started.getStringExtra("id"));
    }

    private SwipeRefreshLayout layout(int section) {
        // The tab's root view is its SwipeRefreshLayout. The tab must exist, or this throws a
        // NullPointerException.
        return (SwipeRefreshLayout) fragment(activity, section).getView();
    }

    /** What a pull on the list calls, once the spinner has been dragged far enough. */
    private void pull(int section) throws Exception {
        // Reads the listener given to setOnRefreshListener from the support library's private
        // field, so the drag gesture is skipped.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout(section))).onRefresh();
    }
}
