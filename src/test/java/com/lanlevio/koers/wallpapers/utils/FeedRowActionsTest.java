/*
 * Tests one photo row of MainActivity's feed by clicking its controls as a user would: the share
 * menu, the download button, likeToggle and favoriteToggle. WallpaperFragmentTest's helpers launch
 * the feed and read rows. The first list's adapter and its first photo are kept as fields, and
 * row(activity, 2, 0) is read as the favorites tab's first row. Effects are read back from
 * Robolectric shadows of the activity, content resolver, download manager and dialogs, and
 * asynchronous results are polled with StubApi.await. Sign-in, ImageAdapter instances and the
 * favorites manager are released after each test.
 */
package com.lanlevio.koers.wallpapers.utils;

import static com.lanlevio.koers.wallpapers.utils.WallpaperFragmentTest.launchWithRows;
import static com.lanlevio.koers.wallpapers.utils.WallpaperFragmentTest.list;
import static com.lanlevio.koers.wallpapers.utils.WallpaperFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.StubApi;
import com.lanlevio.koers.wallpapers.UI.FeedContextMenu;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The buttons and toggles of a photo row in the feed, clicked as the user clicks them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRowActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ImageAdapter photos;
    private Photo first;

    @Before
    public void showFeed() throws Exception {
        StubApi.signIn(app);
        activity = launchWithRows(0);
        photos = (ImageAdapter) list(activity, 0).getAdapter();
        // The feed's first photo is what every test acts on and checks against.
        first = (Photo) photos.getItem(0);
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(app).destroy();
        // Static adapter instances and the favorites singleton are cleared, so the next test's
        // activity builds its own.
        ImageAdapter.releaseInstances();
        FavoritesManager.instance = null;
    }

    private PopupMenu openMenu() {
        // The share button opens the popup, and the latest popup is taken as the one it opened.
        row(activity, 0, 0).shareButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        return menu;
    }

    private Intent awaitStarted() throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        // An activity may start only after background work, so this peeks until one is queued and
        // then takes it.
        assertTrue(StubApi.await(() -> shadow.peekNextStartedActivity() != null));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void rowMenuSharesThePhotoAfterAskingForStorage() throws Exception {
        PopupMenu menu = openMenu();
        assertNotNull(menu.getMenu().findItem(R.id.action_copy_photo_share_url));
        assertNotNull(menu.getMenu().findItem(R.id.action_download_photo));
        // Choosing share closes the menu and asks for storage before anything is written.
        menu.getMenu().performIdentifierAction(R.id.action_share_photo, 0);
        assertFalse(shadowOf(menu).isShowing());
        assertTrue(StubApi.await(() -> shadowOf(activity).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity must be answered with request code 1 below.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Consuming this start means awaitStarted later sees the share intent, not the dialog.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow and then calling onRequestPermissionsResult replays the user's
        // answer. The activity then inserts the image and starts the share.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The started intent is a wrapper, and the share intent itself sits in its EXTRA_INTENT.
        Intent shared = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The photo went to the device's image store under its id.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The last insert is the one this share made.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(first.getId(), insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void rowMenuPassesTheWholeLinkAfterTheRowNumber() {
        View anchor = new View(activity);
        anchor.setTag("3:https://example.com/photos/p01");
        final Object[] link = new Object[1];
        FeedContextMenu menu = new FeedContextMenu(activity, anchor);
        // A dynamic proxy implements the listener and records the fourth argument of any call made
        // on it.
        menu.setFeedMenuItemClickListener((FeedContextMenu.OnFeedContextMenuItemClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FeedContextMenu.OnFeedContextMenuItemClickListener.class}, (proxy, method, args) -> link[0] = args[3]));
        // Copy-link is chosen directly on the menu, without showing it.
        menu.getMenu().performIdentifierAction(R.id.action_copy_photo_share_url, 0);
        assertEquals("https://example.com/photos/p01", link[0]);
    }

    @Test
    public void downloadButtonSavesThePhotoToPictures() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(activity, 0, 0).downloadButton.performClick();

        final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued, and the shadow's query then returns it as the first
        // row.
        assertTrue(StubApi.await(() -> shadowOf(downloads).getRequestCount() == 1));
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        // The request downloads the photo's full-size URL and saves it under Pictures/Wallpapers
        // named by id. An id of p01 gives a path ending in /Pictures/Wallpapers/p01.jpg.
        assertEquals(first.getURLS().get("full"), download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertTrue(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/Pictures/Wallpapers/" + first.getId() + ".jpg"));
    }

    @Test
    public void favoriteToggleKeepsThePhotoOnTheDeviceAndTheFavoritesTabFollows() throws Exception {
        final FavoritesManager favorites = FavoritesManager.getInstance(app);
        final String id = first.getId();
        // No favorites yet: the tab shows its placeholder row.
        assertNotNull(row(activity, 2, 0).itemView.findViewById(R.id.feedLabel));

        // Clicking likeToggle adds the row's photo to the favorites.
        row(activity, 0, 0).likeToggle.performClick();
        // Before the first favorite a dialog explains them.
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        assertEquals(app.getString(R.string.dialog_title_first_fav), ((TextView) explanation.findViewById(R.id.alertTitle)).getText().toString());
        final File image = new File(app.getFilesDir(), "favorites/" + id + ".jpg");
        // Waits until the favorite is on disk and the favorites tab has rebound its first row to a
        // photo row that has a title.
        assertTrue(StubApi.await(() -> favorites.isFavorite(id) && image.length() > 0 && row(activity, 2, 0) != null && row(activity, 2, 0).titleText != null));
        // The favorites row shows the photographer's username as its title.
        assertEquals(first.getUser().getUsername(), row(activity, 2, 0).titleText.getText().toString());

        // A second click removes the favorite. The checks below run with no wait, so the flag, the
        // image and the .json info must all be gone on the click itself.
        row(activity, 0, 0).likeToggle.performClick();
        assertFalse(favorites.isFavorite(id));
        assertFalse(image.exists());
        assertFalse(new File(app.getFilesDir(), "favorites/" + id + ".json").exists());
        assertTrue(StubApi.await(() -> row(activity, 2, 0) != null && row(activity, 2, 0).itemView.findViewById(R.id.feedLabel) != null));
    }

    @Test
    public void likeToggleLikesAndUnlikesThePhotoOnTheServer() throws Exception {
        final int likes = first.getLikes();
        // Clicking favoriteToggle likes the photo on the server. The adapter's item must then
        // report liked_by_user and one more like.
        row(activity, 0, 0).favoriteToggle.performClick();
        assertTrue(StubApi.await(() -> ((Photo) photos.getItem(0)).isLiked_by_user() && ((Photo) photos.getItem(0)).getLikes() == likes + 1));
        // The row's sizeText shows the like count, so a photo with 10 likes must read 11.
        assertTrue(StubApi.await(() -> String.valueOf(likes + 1).equals(row(activity, 0, 0).sizeText.getText().toString())));
        assertTrue(row(activity, 0, 0).favoriteToggle.isChecked());

        // A second click unlikes the photo, returning both the flag and the count to their
        // starting values.
        row(activity, 0, 0).favoriteToggle.performClick();
        assertTrue(StubApi.await(() -> !((Photo) photos.getItem(0)).isLiked_by_user() && ((Photo) photos.getItem(0)).getLikes() == likes));
        assertTrue(StubApi.await(() -> String.valueOf(likes).equals(row(activity, 0, 0).sizeText.getText().toString())));
    }
}
