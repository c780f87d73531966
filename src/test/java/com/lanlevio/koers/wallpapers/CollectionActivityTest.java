/*
 * Opens CollectionActivity in two ways against the local API server: with the collection passed in
 * as an extra, or with only its id. Before each test the server is started, the app is signed in,
 * and Picasso and ImageAdapter's static instances are reset, so photos from an earlier test cannot
 * remain. The photo list is read from ImageAdapter.getFavoritesAdapter, the shared adapter the
 * activity fills. After each test the client's sign-in is destroyed.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A collection opened from its card (utils.FeedItemClickHandler) or by id (a deep link), against
 * the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubApi.start();
        StubApi.signIn(context);
        // Picasso and ImageAdapter state is static and outlives a single test, so it is cleared
        // here.
        StubApi.resetPicasso();
        ImageAdapter.releaseInstances();
        ImageAdapter.favoritesInstance = null;
        // The main screen sets up the categories that photo rows refer to.
        Category.initializeAllCategories(context);
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(context).destroy();
    }

    @Test
    public void collectionCardOpensItsHeaderAndPhotosAndTheyLeadOn() throws Exception {
        // A one-element array lets the lambda store the callback's result, because locals captured
        // by a lambda must be effectively final.
        final Object[] answer = new Object[1];
        // Fetches collection 101, page 1 with 30 per page, to get the object a card would pass
        // along.
        Collection.getCollectionById(context, 101, true, 1, 30, (result, collection) -> answer[0] = collection);
        // StubApi.await returns false on timeout, so a missing answer fails here instead of
        // throwing a cast error below.
        assertTrue(StubApi.await(() -> answer[0] != null));
        Collection item = (Collection) answer[0];
        // The image URL is built the same way ScreenUtils builds screen-wide images: the raw URL
        // plus a width of the screen width.
        Intent intent = new Intent(context, CollectionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", item.getCoverPhoto().getURLS().get("raw") + "?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=" + ScreenUtils.getScreenWidth(context))
                .putExtra("collection", item)
                .putExtra("user", item.getUser())
                .putExtra("usernameBeginSize", 42);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        ImageAdapter photos = ImageAdapter.getFavoritesAdapter(context);

        assertEquals("Quiet nature", activity.toolbar.getTitle().toString());
        assertEquals("lena", activity.usernameView.getText().toString());
        // Collection 101 holds three photos on the local server; the photos load asynchronously,
        // so the test polls until they arrive.
        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() == 3));
        assertEquals("p01", ((Photo) photos.getItem(0)).getId());

        // Tapping the owner's name should start UserDetails for that username.
        activity.usernameView.performClick();
        Intent owner = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetails.class.getName(), owner.getComponent().getClassName());
        assertEquals("lena", owner.getStringExtra("username"));

        // Position 1 is p04. Its activity starts only after a delay, so peekNextStartedActivity,
        // which leaves the intent in place, is polled before getNextStartedActivity takes it.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StubApi.awaitAnimated(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), photo.getComponent().getClassName());
        assertEquals("p04", photo.getStringExtra("id"));
    }

    @Test
    public void collectionOpenedByIdFetchesItsHeaderThenItsPhotos() throws Exception {
        // With only the id, the activity must fetch the collection header itself before its photos
        // can load.
        Intent intent = new Intent(context, CollectionActivity.class).putExtra("id", "102").putExtra("curated", true);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        ImageAdapter photos = ImageAdapter.getFavoritesAdapter(context);

        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() == 3));
        assertEquals("aiko", activity.usernameView.getText().toString());
        assertEquals("Cities", activity.toolbar.getTitle().toString());
        assertEquals("p03", ((Photo) photos.getItem(0)).getId());
    }
}
