/*
 * Opens a user profile under Robolectric the way the photo screen's listener does: the intent
 * carries the author fetched from the stub server for a photo. The tests check the profile's name,
 * bio and place, the user's photo grid with its paging and a tap through to the photo screen. Two
 * tests call doCallback directly with built User objects to check the name fallbacks, and one
 * delivers a photo result to a destroyed profile. Setup signs in, resets Picasso, empties the
 * shared adapters and sets up the categories before each test; teardown signs out.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A profile opened as the photo screen opens it (UserDetailsClickListener), against the local API
 * server: the user's details and photos; the name fallbacks of a profile opened by username; and
 * photos that come back after the profile closed.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    /**
     * Robolectric's application, used for sign-in, the intents and the shared user adapter.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubApi.start();
        StubApi.signIn(context);
        StubApi.resetPicasso();
        // Empties the shared adapters, so the user adapter's item count starts at zero for this
        // test.
        ImageAdapter.releaseInstances();
        // The main screen sets up the categories that photo rows refer to.
        Category.initializeAllCategories(context);
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(context).destroy();
    }

    /**
     * Builds the intent from the author of the given photo as fetched from the stub server, so
     * every extra matches the server's data.
     */
    private UserDetails openAuthorOf(String photoId) throws Exception {
        User author = ImageDetailsTest.fetchPhoto(context, photoId).getUser();
        Intent intent = new Intent(context, UserDetails.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("username", author.getUsername())
                .putExtra("user", author)
                .putExtra("userId", author.getId())
                .putExtra("usernameBeginSize", 42);
        return Robolectric.buildActivity(UserDetails.class, intent).setup().get();
    }

    private static String text(UserDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheNameBioAsTextAndPlace() throws Exception {
        UserDetails details = openAuthorOf("p01");

        // The profile's name arrives from the server, so the test waits for it; the bio and place
        // are already set by then.
        assertTrue(StubApi.await(() -> "Lena Berg".equals(text(details, R.id.username))));
        assertEquals("Mountains, lakes and early mornings.", text(details, R.id.userBio));
        assertEquals("Oslo, Norway", text(details, R.id.userLocation));
    }

    @Test
    public void userPhotosFillTheGridPagingEndsAndATapOpensThePhoto() throws Exception {
        UserDetails details = openAuthorOf("p01");
        // The grid is filled through this shared adapter, so the count can be read from the
        // adapter without touching views.
        ImageAdapter photos = ImageAdapter.getUserAdapter(context);

        // lena has four photos: the first page holds them all, the second one comes back empty.
        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() == 4 && details.finishing));
        assertEquals("p01", ((Photo) photos.getItem(0)).getId());

        // Tapping the first cell opens ImageDetails with that photo's id under the "id" extra.
        details.photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(StubApi.awaitAnimated(() -> shadowOf(details).peekNextStartedActivity() != null));
        Intent photo = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), photo.getComponent().getClassName());
        assertEquals("p01", photo.getStringExtra("id"));
    }

    private static User user(String first, String last, String name) {
        // A User with only the id, username "ann", first name, last name and the display-name
        // argument set; every other field is null, zero or false.
        return new User("1", "ann", first, last, null, null, 0, null, null, null, null, null, null, null, name, null, false);
    }

    @Test
    public void emptyDisplayNameFallsBackToFullNameThenUsername() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetails.class).putExtra("username", "ann");
        UserDetails details = Robolectric.buildActivity(UserDetails.class, intent).setup().get();

        // doCallback is called directly, with no server involved. An empty display name falls back
        // to the first and last names joined by a space.
        details.doCallback(BaseMethod.OK, user("Ann", "Lee", ""));
        assertEquals("Ann Lee", ((TextView) details.findViewById(R.id.username)).getText().toString());

        // With the first, last and display names all empty, the username "ann" is what remains.
        details.doCallback(BaseMethod.OK, user("", "", ""));
        assertEquals("ann", ((TextView) details.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void photosThatArriveAfterTheProfileClosedAreDropped() {
        Intent intent = new Intent(context, UserDetails.class).putExtra("username", "ann");
        // The profile is destroyed before any photos are delivered.
        UserDetails details = Robolectric.buildActivity(UserDetails.class, intent).setup().destroy().get();

        // The same screen serves as both constructor arguments. An OK result with no photos after
        // destroy leaves loadMoreListener unset.
        new PhotosLoadCallback(details, details).doCallback(BaseMethod.OK, Collections.emptyList());
        assertNull(details.loadMoreListener);
    }
}
