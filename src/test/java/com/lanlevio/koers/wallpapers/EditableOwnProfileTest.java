/*
 * Drives the own-profile editor under Robolectric against the stub API server, with a sign-in
 * before each test and a sign-out after it. Each test opens the editor through open, which waits
 * until the username field is filled from the server, then uses the fields and the toolbar menu as
 * a user would: the edit item is clicked once to start editing and once more to save. Results are
 * checked in the editor's views, in the result handed back to the main screen, or by fetching the
 * current user from the server again. Static state shared between tests, such as the image
 * adapters and the cached current user, is reset in setup.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The own-profile editor as the drawer header opens it (IntentStartListener, no extras), against
 * the local API server signed in as lena.
 */
@RunWith(RobolectricTestRunner.class)
public class EditableOwnProfileTest {

    /**
     * The application context, used for sign-in, adapter lookups and the user fetches in the
     * checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubApi.start();
        StubApi.signIn(context);
        StubApi.resetPicasso();
        // Adapters are held statically, so they are released here and the photo count checked
        // later holds only what this test's editor loaded.
        ImageAdapter.releaseInstances();
        // The main screen sets up the categories that photo rows refer to.
        Category.initializeAllCategories(context);
        // The cached current user is cleared so the editor has to load the account from the
        // server.
        User.me = null;
    }

    @After
    public void signOut() {
        // Ends the session so that the next test's sign-in starts without one.
        UnsplashOAUTHClient.with(context).destroy();
        User.me = null;
        // The edits stay on the server; the next test starts one with the data file's profile.
        StubApi.stop();
    }

    /**
     * Opens the editor with no extras, as the drawer header does.
     */
    private EditableOwnProfile open() throws Exception {
        return open(new Intent(context, EditableOwnProfile.class));
    }

    private EditableOwnProfile open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume in a single call.
        EditableOwnProfile profile = Robolectric.buildActivity(EditableOwnProfile.class, intent).setup().get();
        // The username field is only filled once the account has arrived, so this wait marks the
        // end of loading; await returns false if that never happens, and the assert then fails the
        // test.
        assertTrue(StubApi.await(() -> "lena".equals(profile.usernameField.getText().toString())));
        return profile;
    }

    @Test
    public void ownProfileShowsTheAccountAndItsPhotosWhichOpenOnTap() throws Exception {
        EditableOwnProfile profile = open();
        // The editor lists its own photos through the shared search adapter, so that adapter is
        // the one watched here.
        ImageAdapter photos = ImageAdapter.getSearchAdapter(context);

        assertEquals("Lena", profile.firstNameField.getText().toString());
        assertEquals("lena@example.com", profile.emailField.getText().toString());
        assertEquals("lena.berg", profile.instagramField.getText().toString());
        // Four photos: the first page holds them all and the next one comes back empty.
        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() == 4 && profile.saveInProgress));
        assertEquals("p01", ((Photo) photos.getItem(0)).getId());

        // Clicking the first row must start the photo screen with that row's photo id.
        profile.photosList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(StubApi.awaitAnimated(() -> shadowOf(profile).peekNextStartedActivity() != null));
        Intent photo = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), photo.getComponent().getClassName());
        assertEquals("p01", photo.getStringExtra("id"));
    }

    @Test
    public void savedEditsAreWhatTheHeaderAndTheReopenedEditorShow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header shows the first and last name joined by a tab, which is the form checked here
        // and after the save.
        TextView name = (TextView) main.navHeaderView.findViewById(R.id.name);
        assertTrue(StubApi.await(() -> name.getText().toString().equals("Lena\tBerg")));
        name.performClick();
        // The header click starts the editor for a result, and the request code must be 4 for the
        // main screen to handle what comes back.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, opened.requestCode);
        EditableOwnProfile profile = open(opened.intent);
        MenuItem edit = profile.toolbar.getMenu().findItem(R.id.action_edit);

        // The first click makes the fields editable; the second click, after the two edits, saves
        // them.
        profile.onMenuItemClick(edit);
        profile.firstNameField.setText("Nura");
        profile.locationField.setText("Aqaba, Jordan");
        profile.onMenuItemClick(edit);
        // The save is done once the editor reports no unsaved changes and the edit item is enabled
        // again.
        assertTrue(StubApi.await(() -> profile.unchanged && edit.isEnabled()));
        profile.onBackPressed();
        // Robolectric does not deliver the editor's result on its own, so it is passed to the main
        // screen here; the header must then show the new first name.
        shadowOf(main).receiveResult(opened.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals("Nura\tBerg", name.getText().toString());

        // The reopened editor loads the account from the server again, so these fields prove the
        // edits were stored there.
        EditableOwnProfile reopened = open(opened.intent);
        assertEquals("Nura", reopened.firstNameField.getText().toString());
        assertEquals("Aqaba, Jordan", reopened.locationField.getText().toString());
    }

    @Test
    public void backWithUnsavedEditsAsksFirstAndItsSaveButtonSaves() throws Exception {
        EditableOwnProfile profile = open();
        MenuItem edit = profile.toolbar.getMenu().findItem(R.id.action_edit);
        profile.onMenuItemClick(edit);
        profile.portfolioField.setText("https://example.com/lena/photos");
        // Cleared so that getLatestDialog below returns the dialog raised by the back press and
        // not an earlier one.
        ShadowDialog.reset();

        profile.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // While the question is open, the back press must not close the editor.
        assertTrue(!profile.isFinishing());

        // The positive button saves the pending edits before leaving.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StubApi.await(() -> profile.unchanged));
        // A one-element array takes the callback's result, because a lambda can only write through
        // an effectively final variable.
        final Object[] me = new Object[1];
        // The cached user is cleared, as in setup, so the lookup has to answer from the server,
        // which now holds the saved edits.
        User.me = null;
        User.getUser(context, "me", (result, user) -> me[0] = user);
        assertTrue(StubApi.await(() -> me[0] != null));
        assertEquals("https://example.com/lena/photos", ((User) me[0]).getPortfolio_url());
    }

    @Test
    public void keepingTheOldEmailSavesTheOtherEdits() throws Exception {
        EditableOwnProfile profile = open();
        MenuItem edit = profile.toolbar.getMenu().findItem(R.id.action_edit);
        profile.onMenuItemClick(edit);
        // A changed email makes the save raise a warning first.
        profile.emailField.setText("lena@example.org");
        profile.bioField.setText("Fjords and harbours");
        ShadowDialog.reset();

        profile.onMenuItemClick(edit);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The negative button keeps the old email, but the bio edit is still saved, as the two
        // checks below show.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StubApi.await(() -> profile.unchanged && edit.isEnabled()));
        final Object[] me = new Object[1];
        User.me = null;
        User.getUser(context, "me", (result, user) -> me[0] = user);
        assertTrue(StubApi.await(() -> me[0] != null));
        assertEquals("Fjords and harbours", ((User) me[0]).getBio());
        assertEquals("lena@example.com", ((User) me[0]).getEmail());
    }
}
