/*
 * Drives the wallpaper crop screen under Robolectric against the local stub API. Each test starts
 * or reuses the server, signs in and resets Picasso, then opens the screen with the photo record
 * fetched for "p01" and waits until the loading indicator is gone. From there it calls the
 * screen's click handlers directly and checks the crop view's bitmaps, the snackbar texts and the
 * activity result. After each test the OAuth client's session is destroyed, so the next test
 * starts signed out.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The crop screen opened as the photo screen opens it (extra "photo"), its image from the local
 * server. Setting the wallpaper itself (WallpaperSetter) cannot run here: Robolectric's SDK 35
 * WallpaperManager fails to load (NoClassDefFoundError android/app/wallpaper/WallpaperDescription).
 */
@RunWith(RobolectricTestRunner.class)
public class SetWallpaperTest {

    /**
     * Robolectric's application, used for sign-in, for the intent and for the connectivity shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubApi.start();
        StubApi.signIn(context);
        // Comes after sign-in so that this test's image loads get a fresh Picasso with a live
        // dispatcher.
        StubApi.resetPicasso();
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(context).destroy();
    }

    /**
     * Returns a screen whose image has finished loading, or fails the test if the indicator is
     * still showing when awaitAnimated gives up.
     */
    private SetWallpaper open() throws Exception {
        Intent intent = new Intent(context, SetWallpaper.class).putExtra("photo", ImageDetailsTest.fetchPhoto(context, "p01"));
        // setup() runs create, start and resume, so the image load has already been requested when
        // the wait begins.
        SetWallpaper screen = Robolectric.buildActivity(SetWallpaper.class, intent).setup().get();
        // Picasso hands finished images to the main thread in batches, 200 ms apart.
        assertTrue(StubApi.awaitAnimated(() -> screen.loadingIndicator.getVisibility() == View.GONE));
        return screen;
    }

    @Test
    public void photoIsCroppedToThePortraitFrameOrTheScrollingOneAndResetRestoresIt() throws Exception {
        SetWallpaper screen = open();
        // The uncropped photo, kept so the reset at the end can be compared against its height.
        Bitmap photo = screen.cropView.getImageBitmap();
        Bitmap portrait = screen.cropView.getCroppedBitmap();
        // The portrait frame has a width-to-height ratio within 0.05 of 9/16; for example, 1080 x
        // 1920 gives 0.5625.
        assertEquals(9f / 16f, (float) portrait.getWidth() / portrait.getHeight(), 0.05f);

        // A scrolling wallpaper is twice the screen wide: the frame turns landscape.
        screen.ratioCheckBox.performClick();
        // After the crop, the view's image is the cropped bitmap itself, so its own shape shows
        // which frame was used.
        screen.onClickCrop(null);
        Bitmap scrolling = screen.cropView.getImageBitmap();
        assertTrue(scrolling.getWidth() > scrolling.getHeight());

        // Reset loads the uncropped photo again, so the test polls until a bitmap is back with the
        // original height.
        screen.onClickReset(null);
        assertTrue(StubApi.awaitAnimated(() -> screen.cropView.getImageBitmap() != null
                && screen.cropView.getImageBitmap().getHeight() == photo.getHeight()));
    }

    @Test
    public void backCancelsAndSavingOfflineShowsTheNoConnectionMessage() throws Exception {
        SetWallpaper screen = open();
        // The list is read again in the await below, so it has to pick up snackbars that appear
        // after this call.
        List<String> snackbars = ImageDetailsTest.snackbarTexts((ViewGroup) screen.findViewById(android.R.id.content));

        // No active network, so the save path sees the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.onClickSave(null);
        assertTrue(StubApi.await(() -> snackbars.contains(context.getString(R.string.message_no_connection))));

        screen.onClickBack(null);
        // Back gives RESULT_CANCELED and finishes the screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
