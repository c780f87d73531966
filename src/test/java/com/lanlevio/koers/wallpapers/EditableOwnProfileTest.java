package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The own-profile editor as the drawer header opens it (IntentStartListener, no extras), against
 * the local API server signed in as lena.
 */
@RunWith(RobolectricTestRunner.class)
public class EditableOwnProfileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubApi.start();
        StubApi.signIn(context);
        StubApi.resetPicasso();
        ImageAdapter.releaseInstances();
        // The main screen sets up the categories that photo rows refer to.
        Category.initializeAllCategories(context);
        User.me = null;
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(context).destroy();
        User.me = null;
    }

    private EditableOwnProfile open() throws Exception {
        EditableOwnProfile profile = Robolectric.buildActivity(EditableOwnProfile.class).setup().get();
        assertTrue(StubApi.await(() -> "lena".equals(profile.usernameField.getText().toString())));
        return profile;
    }

    @Test
    public void ownProfileShowsTheAccountAndItsPhotosWhichOpenOnTap() throws Exception {
        EditableOwnProfile profile = open();
        ImageAdapter photos = ImageAdapter.getSearchAdapter(context);

        assertEquals("Lena", profile.firstNameField.getText().toString());
        assertEquals("lena@example.com", profile.emailField.getText().toString());
        assertEquals("lena.berg", profile.instagramField.getText().toString());
        // Four photos: the first page holds them all and the next one comes back empty.
        assertTrue(StubApi.awaitAnimated(() -> photos.getItemCount() == 4 && profile.saveInProgress));
        assertEquals("p01", ((Photo) photos.getItem(0)).getId());

        profile.photosList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(StubApi.awaitAnimated(() -> shadowOf(profile).peekNextStartedActivity() != null));
        Intent photo = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), photo.getComponent().getClassName());
        assertEquals("p01", photo.getStringExtra("id"));
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndBackReturnsTheUser() throws Exception {
        EditableOwnProfile profile = open();
        MenuItem edit = profile.toolbar.getMenu().findItem(R.id.action_edit);

        profile.onMenuItemClick(edit);
        assertTrue(profile.portfolioField.isEnabled());
        profile.portfolioField.setText("https://example.com/lena-berg");
        profile.onMenuItemClick(edit);
        assertTrue(StubApi.await(() -> profile.unchanged && edit.isEnabled()));

        final Object[] me = new Object[1];
        User.me = null;
        User.getUser(context, "me", (result, user) -> me[0] = user);
        assertTrue(StubApi.await(() -> me[0] != null));
        assertEquals("https://example.com/lena-berg", ((User) me[0]).getPortfolio_url());

        profile.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("lena", ((User) shadowOf(profile).getResultIntent().getSerializableExtra("user")).getUsername());
    }

    @Test
    public void backWithUnsavedEditsAsksFirstAndItsSaveButtonSaves() throws Exception {
        EditableOwnProfile profile = open();
        MenuItem edit = profile.toolbar.getMenu().findItem(R.id.action_edit);
        profile.onMenuItemClick(edit);
        profile.portfolioField.setText("https://example.com/lena/photos");
        ShadowDialog.reset();

        profile.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        assertTrue(!profile.isFinishing());

        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StubApi.await(() -> profile.unchanged));
        final Object[] me = new Object[1];
        User.me = null;
        User.getUser(context, "me", (result, user) -> me[0] = user);
        assertTrue(StubApi.await(() -> me[0] != null));
        assertEquals("https://example.com/lena/photos", ((User) me[0]).getPortfolio_url());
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
