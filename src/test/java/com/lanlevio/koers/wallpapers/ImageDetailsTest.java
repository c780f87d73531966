/*
 * Tests the photo screen under Robolectric against the stub API server, signed in before each test
 * and signed out after it. Most tests open the screen through open, which first fetches the photo
 * so the intent carries the same extras a feed row click puts, then waits until the screen has
 * loaded its own copy of the photo. Other tests build the screen from a deep link, with an id the
 * server does not have, or feed it a photo parsed locally through doCallback. The checks look at
 * the detail views, the favorite button and its stored state, the menu actions and the activities
 * they start, and the snackbars and toasts the screen shows. Static state, namely the favorites
 * singleton and the Picasso instance, is reset before each test.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.utils.AnnotationExclusionStrategy;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;
import com.lanlevio.koers.wallpapers.utils.transition.TextSizeTransition;
import com.lanlevio.koers.wallpapers.utils.transition.TextSizeTransitionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo screen opened as the feed opens it (utils.FeedItemClickHandler) against the local API
 * server: its details, the favorite button, the menu actions and the clicks that leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailsTest {

    /**
     * The application context, used for fetching photos, checking favorites and reading strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private String base;
    /**
     * Kept from open so a test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<ImageDetails> controller;

    @Before
    public void signIn() throws Exception {
        // start returns the base URL of the stub server, and expected image URLs are built on it.
        base = StubApi.start();
        StubApi.signIn(context);
        StubApi.resetPicasso();
        // Normal permissions, granted at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.SET_WALLPAPER);
        // The favorites manager is a process-wide singleton bound to its first context.
        Field instance = FavoritesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static field is set to null, so the next getInstance creates a manager bound to this
        // test's context.
        instance.set(null, null);
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(context).destroy();
    }

    /**
     * Static, so callers need no test instance; the callback writes its answer into a one-element
     * array because a lambda can only write through an effectively final variable, and the await
     * returns once that answer is set.
     */
    static Photo fetchPhoto(Context context, String id) throws Exception {
        final Object[] answer = new Object[1];
        Photo.getById(context, id, (result, photo) -> answer[0] = photo);
        assertTrue(StubApi.await(() -> answer[0] != null));
        return (Photo) answer[0];
    }

    /** Opens the photo with the extras a feed row click puts, and waits for its data. */
    private ImageDetails open(String id) throws Exception {
        // The photo is fetched first so the extras below carry its real raw URL, ratio and user.
        Photo item = fetchPhoto(context, id);
        // The url extra is the raw URL with query parameters and the screen width appended, the
        // same form the full-screen test expects as preview_url.
        Intent intent = new Intent(context, ImageDetails.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", id)
                .putExtra("url", item.getURLS().get("raw") + "?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=" + ScreenUtils.getScreenWidth(context))
                .putExtra("ratio", item.getRatio())
                .putExtra("user", item.getUser())
                .putExtra("userId", item.getUser().getId())
                .putExtra("usernameBeginSize", 42);
        controller = Robolectric.buildActivity(ImageDetails.class, intent).setup();
        ImageDetails details = controller.get();
        // The screen loads the photo by id by itself, and it is ready once its photo field is set.
        assertTrue(StubApi.await(() -> details.photo != null));
        return details;
    }

    /** Collects the text of each snackbar shown in the layout (one comes and goes within an idle). */
    static List<String> snackbarTexts(ViewGroup layout) {
        final List<String> texts = new ArrayList<>();
        // A ViewGroup holds only one hierarchy listener, so this one replaces any listener already
        // on the layout, and it sees only direct children being added.
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // findViewById searches the whole added child, so a snackbar is found inside its
                // wrapper; other children have no such view and are skipped.
                TextView text = (TextView) child.findViewById(R.id.snackbar_text);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The list fills later as snackbars are added, so callers keep it and check it after
        // waiting.
        return texts;
    }

    /**
     * Builds the screen for id p1, then hands it a photo parsed from JSON here through the same
     * callback a server answer uses, so the EXIF fields can be set freely.
     */
    private ImageDetails showPhoto(String exposureTime) {
        Intent intent = new Intent(context, ImageDetails.class).putExtra("id", "p1");
        ImageDetails details = Robolectric.buildActivity(ImageDetails.class, intent).setup().get();
        // Parsed with the project's annotation exclusion strategy so the Photo object is built the
        // same way as elsewhere in the project; the photo is 3000 by 2000 with one user and a full
        // EXIF block whose exposure time is the argument.
        Photo photo = new GsonBuilder().setExclusionStrategies(new AnnotationExclusionStrategy()).create().fromJson("{\"id\":\"p1\",\"width\":3000,\"height\":2000,\"categories\":[],"
                + "\"urls\":{\"raw\":\"" + base + "/images/p1\"},"
                + "\"user\":{\"id\":\"u1\",\"username\":\"aiko\",\"profile_image\":{\"medium\":\"" + base + "/images/aiko\"}},"
                + "\"exif\":{\"make\":\"Canon\",\"model\":\"EOS 5D\",\"exposure_time\":\"" + exposureTime + "\",\"aperture\":\"2.8\",\"focal_length\":\"50\",\"iso\":\"100\"}}", Photo.class);
        // BaseMethod.OK marks the callback as successful, so the screen fills its views from this
        // photo.
        details.doCallback(BaseMethod.OK, photo);
        return details;
    }

    @Test
    public void photoDetailsShowTheExifWithTheExposureAsAFraction() {
        ImageDetails details = showPhoto("0.008");
        assertTrue(details.cameraView.getText().toString().contains("Canon"));
        // An exposure of 0.008 is shown as a fraction: 0.008 × 125 = 1, so it reads 1/125 sec.
        assertTrue(details.shutterSpeedView.getText().toString().endsWith("1/125 sec"));
        assertEquals("aiko", details.usernameView.getText().toString());

        // 2.5 × 2 = 5, so the smallest whole denominator is 2 and the fraction reads 5/2.
        assertTrue(showPhoto("2.5").shutterSpeedView.getText().toString().endsWith("5/2 sec"));
        // No denominator up to 10000 makes it whole: the decimal stays.
        assertTrue(showPhoto("0.123456789").shutterSpeedView.getText().toString().endsWith("0.123456789 sec"));
    }

    @Test
    public void photoOpenedFromTheFeedShowsItsCameraAuthorAndPlace() throws Exception {
        ImageDetails details = open("p01");

        assertEquals("lena", details.usernameView.getText().toString());
        assertTrue(details.cameraView.getText().toString().contains("Canon"));
        assertTrue(details.isoView.getText().toString().endsWith("200"));
        // This photo has a location, so the map is shown with a single marker.
        assertEquals(View.VISIBLE, details.mapView.getVisibility());
        assertEquals(1, details.map.getMarkers().size());

        // Closing the screen releases the map.
        controller.pause().stop().destroy();
        assertTrue(details.map.getMarkers().isEmpty());
    }

    @Test
    public void deepLinkedPhotoWithoutExifOrPlaceTakesItsAuthorFromTheServerAndHidesTheMap() throws Exception {
        // The photo id comes from the path of the view URL; no extras are given, so the author can
        // only come from the server's answer.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unsplash.com/photos/p10"), context, ImageDetails.class);
        ImageDetails details = Robolectric.buildActivity(ImageDetails.class, intent).setup().get();
        assertTrue(StubApi.await(() -> details.photo != null));

        assertEquals("lena", details.usernameView.getText().toString());
        // Without EXIF data the camera line falls back to the unknown string.
        assertEquals(context.getString(R.string.unknown), details.cameraView.getText().toString());
        assertEquals(View.GONE, details.mapView.getVisibility());
    }

    @Test
    public void favoriteButtonStoresThePhotoAndASecondTapRemovesIt() throws Exception {
        ImageDetails details = open("p04");
        FavoritesManager favorites = FavoritesManager.getInstance(context);

        // The first click stores the photo; the check waits for both the stored favorite and the
        // check icon.
        details.fab.performClick();
        // The button shows a check once the photo and its image are stored.
        assertTrue(StubApi.await(() -> favorites.isFavorite("p04")
                && shadowOf(details.fab.getDrawable()).getCreatedFromResId() == R.drawable.ic_check_black_24dp));
        // The tag records the button's state: TRUE when stored, FALSE when not.
        assertEquals(Boolean.TRUE, details.fab.getTag());

        // The second click removes the favorite at once, so the checks need no wait.
        details.fab.performClick();
        assertFalse(favorites.isFavorite("p04"));
        assertEquals(Boolean.FALSE, details.fab.getTag());

        // A photo the server does not have: nothing is stored, the button goes back and says so.
        List<String> texts = snackbarTexts(details.coordinatorLayout);
        // Pointing the screen at an id the server lacks makes the store fail; the snackbar list is
        // set up first so the error message is caught when it appears.
        details.photoId = "p404";
        details.fab.performClick();
        assertTrue(StubApi.await(() -> texts.contains(context.getString(R.string.unknown_error))));
        assertEquals(Boolean.FALSE, details.fab.getTag());
        assertEquals(R.drawable.ic_favorite_border_white_24dp, shadowOf(details.fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favoriteButtonShowsItsHeartOnceTheScreenHasFadedIn() throws Exception {
        ImageDetails details = open("p04");
        // The button fades in with the screen, and the icon is checked only once that fade has
        // finished.
        assertTrue(StubApi.awaitAnimated(() -> details.fab.getAlpha() == 1f));
        assertEquals(R.drawable.ic_favorite_border_white_24dp, shadowOf(details.fab.getDrawable()).getCreatedFromResId());
        // An image alpha of 255 means the heart icon is fully opaque.
        assertEquals(255, details.fab.getImageAlpha());

        details.fab.performClick();
        assertTrue(StubApi.await(() -> FavoritesManager.getInstance(context).isFavorite("p04")));
        // Reopened after the photo was stored, the screen starts with the filled heart instead of
        // the outline.
        ImageDetails favorite = open("p04");
        assertTrue(StubApi.awaitAnimated(() -> favorite.fab.getAlpha() == 1f));
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(favorite.fab.getDrawable()).getCreatedFromResId());
        assertEquals(255, favorite.fab.getImageAlpha());
    }

    @Test
    public void setAsWallpaperOpensTheCropWithThePhotoAndItsResultIsReported() throws Exception {
        ImageDetails details = open("p01");
        List<String> snackbars = snackbarTexts(details.coordinatorLayout);

        // The action starts the wallpaper screen for a result, with request code 22 and the whole
        // photo as a serializable extra.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.actionSetWallpaper));
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(22, crop.requestCode);
        assertEquals(SetWallpaper.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("p01", ((Photo) crop.intent.getSerializableExtra("photo")).getId());

        // The result is handed back by hand, since Robolectric does not deliver it, and RESULT_OK
        // must lead to the wallpaper-set snackbar.
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(StubApi.await(() -> snackbars.contains(context.getString(R.string.wallpaperSet))));
    }

    @Test
    public void menuActionsDoNothingWhileThePhotoIsMissing() throws Exception {
        // Storage permission is granted so that a missing permission is not the reason the actions
        // start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context, ImageDetails.class).putExtra("id", "missing");
        ImageDetails details = Robolectric.buildActivity(ImageDetails.class, intent).setup().get();

        for (int action : new int[]{R.id.actionSave, R.id.actionShare, R.id.actionAdvancedShare, R.id.actionSetWallpaper}) {
            // Each action still reports that it was handled, while the assert after the loop shows
            // that none of them started an activity.
            assertTrue(details.onOptionsItemSelected(new RoboMenuItem(action)));
        }
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void saveHandsTheFullImageToTheDownloadManager() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageDetails details = open("p01");

        // With storage permission granted, the save goes straight to the download manager.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.actionSave));

        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request asks for the raw image URL alone, without the query parameters of the url
        // extra.
        assertEquals(base + "/images/p01", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void shareAndAdvancedShareOpenAChooserForTheImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageDetails details = open("p01");

        details.onOptionsItemSelected(new RoboMenuItem(R.id.actionShare));
        assertTrue(StubApi.await(() -> shadowOf(details).peekNextStartedActivity() != null));
        // The started activity is a chooser, and the share intent it offers is taken from its
        // EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        details.onOptionsItemSelected(new RoboMenuItem(R.id.actionAdvancedShare));
        assertTrue(StubApi.await(() -> shadowOf(details).peekNextStartedActivity() != null));
        Intent card = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, card.getAction());
        assertTrue(card.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // A card whose image cannot be loaded says so.
        details.photo.getURLS().put("raw", "https://localhost:1/gone");
        details.onOptionsItemSelected(new RoboMenuItem(R.id.actionAdvancedShare));
        assertTrue(StubApi.await(() -> context.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theUsernameSizeIsAnimatedAlsoWhenTheWindowsEnterTransitionIsNoSet() {
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        // The window already has a plain ChangeBounds as its shared element enter transition
        // before the callback records a text size.
        screen.getWindow().setSharedElementEnterTransition(new ChangeBounds());
        new TextSizeTransitionCallback(screen).recordTextSize(new TextView(screen), 42, 60);
        // After the call the window's transition is a set holding the earlier ChangeBounds first
        // and a TextSizeTransition second.
        TransitionSet enter = (TransitionSet) screen.getWindow().getSharedElementEnterTransition();
        assertTrue(enter.getTransitionAt(0) instanceof ChangeBounds);
        assertTrue(enter.getTransitionAt(1) instanceof TextSizeTransition);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xhdpi")
    public void shareAsCardDrawsTheQrCodeOfThePhotosLinkOnThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageDetails details = open("p01");
        // The card is the first image put in the media store, so it gets id 1.
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        // Bytes written to this media store URI go into the card stream, so the drawn card can be
        // decoded afterwards.
        shadowOf(context.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), card);

        details.onOptionsItemSelected(new RoboMenuItem(R.id.actionAdvancedShare));
        assertTrue(StubApi.await(() -> shadowOf(details).peekNextStartedActivity() != null));
        Bitmap image = BitmapFactory.decodeByteArray(card.toByteArray(), 0, card.size());
        // The decoded card's pixels become a luminance source, which HybridBinarizer turns into
        // the black-and-white bitmap the QR reader scans.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        // The QR code drawn on the card must hold the photo's web page link.
        assertEquals(details.photo.getHTMLUrl(), new QRCodeReader().decode(qr).getText());
    }

    @Test
    public void imageTapOpensTheFullScreenViewerAfterTheFadeOut() throws Exception {
        ImageDetails details = open("p01");

        details.imageView.performClick();
        // The viewer starts only after the fade-out, so the wait has to let animations run.
        assertTrue(StubApi.awaitAnimated(() -> shadowOf(details).peekNextStartedActivity() != null));

        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(FullScreenImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("p01", viewer.getStringExtra("id"));
        // The viewer gets this screen's own url extra as its preview, and a full URL built from
        // the raw URL with its parameters.
        assertEquals(details.getIntent().getStringExtra("url"), viewer.getStringExtra("preview_url"));
        assertTrue(viewer.getStringExtra("url").startsWith(base + "/images/p01&q=80"));
    }

    @Test
    public void authorClicksOpenTheProfileAndTheUnsplashPage() throws Exception {
        ImageDetails details = open("p01");

        // Clicking the avatar opens the author's profile screen by username.
        details.avatarView.performClick();
        Intent profile = shadowOf(details).getNextStartedActivity();
        assertEquals(UserDetails.class.getName(), profile.getComponent().getClassName());
        assertEquals("lena", profile.getStringExtra("username"));

        // Clicking the user link starts a view intent for the author's page on the photo site.
        details.userLinkView.performClick();
        assertEquals("https://unsplash.com/@lena", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
