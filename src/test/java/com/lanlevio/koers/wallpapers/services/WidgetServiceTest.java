/*
 * Tests the favorites widget as a launcher drives it. placeWidget binds an id with a size and
 * sends the enable and update broadcasts to Widget, which starts WidgetService; the shadow
 * AppWidgetManager then exposes the rendered remote views as real views. Favorites are added first
 * through FavoritesManager, so their images exist in the files directory before any widget is
 * placed. tapImage clicks a widget's image and reads which photo id the started ImageDetails
 * activity receives. The WidgetService, image loader and FavoritesManager singletons are cleared
 * around every test, so each test builds fresh ones.
 */
package com.lanlevio.koers.wallpapers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.ImageDetails;
import com.lanlevio.koers.wallpapers.MainActivity;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.StubApi;
import com.lanlevio.koers.wallpapers.Widget;
import com.lanlevio.koers.wallpapers.utils.ActionCallbacks;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The home-screen widget of favorite photos, placed and updated as a launcher does it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {

    /**
     * Id of the first widget; the two-widget test uses WIDGET + 1 for the second.
     */
    private static final int WIDGET = 7;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    private final ComponentName provider = new ComponentName(app, Widget.class);

    /**
     * Runs both before and after each test, so a failing test leaves no service, loader or manager
     * instance behind for the next one.
     */
    @Before
    @After
    public void forgetSingletons() throws Exception {
        WidgetService.instance = null;
        StubApi.resetPicasso();
        // The field is reached by reflection and made accessible, since this class lives outside
        // FavoritesManager's package.
        Field favorites = FavoritesManager.class.getDeclaredField("instance");
        favorites.setAccessible(true);
        favorites.set(null, null);
    }

    @After
    public void signOut() {
        UnsplashOAUTHClient.with(app).destroy();
    }

    /** The launcher binds the widget with its size, then the system enables and updates it. */
    private View placeWidget(int id) throws Exception {
        Bundle size = new Bundle();
        // The launcher reports a maximum size of 250 by 180 through the bind options.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 180);
        // Without this permission the shadow refuses the bind, and the assert below fails.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        assertTrue(widgets.bindAppWidgetIdIfAllowed(id, provider, size));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // The views are rendered through the service, so they appear only after polling.
        assertTrue(StubApi.await(() -> shadowOf(widgets).getViewFor(id) != null));
        return shadowOf(widgets).getViewFor(id);
    }

    private static void addFavorite(FavoritesManager manager, String id) throws Exception {
        // A one-element array lets the anonymous callback set the flag. Only onFinished is acted
        // on; the other steps are ignored.
        final boolean[] finished = {false};
        manager.addFavorite(RuntimeEnvironment.getApplication(), 0, id, new ActionCallbacks() {
            public void onInfoFetched() {
            }

            public void onInfoSaved() {
            }

            public void onUrlFetched() {
            }

            public void onUrlSaved() {
            }

            public void onFinished() {
                finished[0] = true;
            }

            public void onFailed() {
            }
        });
        final File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "favorites/" + id + ".jpg");
        // The image file must also be non-empty, so the favorite is complete on disk before a
        // widget is placed.
        assertTrue(StubApi.await(() -> finished[0] && image.length() > 0));
    }

    /** The photo id that a tap on the widget's image opens. */
    private String tapImage(int id) {
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_imageview).performClick();
        // getNextStartedActivity consumes the queued intent, so each tap reads only its own start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("Widget", started.getStringExtra("launched_from"));
        // Returns the id extra that the widget put on the image's click intent.
        return started.getStringExtra("id");
    }

    @Test
    public void widgetShowsAFavoriteOpensItAndItsNextButtonShowsTheOther() throws Exception {
        StubApi.signIn(app);
        final FavoritesManager manager = FavoritesManager.getInstance(app);
        addFavorite(manager, "p03");
        addFavorite(manager, "p05");

        placeWidget(WIDGET);
        // Placing the widget must start WidgetService; this also takes that start off the app's
        // queue.
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Picasso hands decoded images on in batches 200 ms apart.
        for (int i = 0; i < 100 && ((ImageView) shadowOf(widgets).getViewFor(WIDGET).findViewById(R.id.widget_imageview)).getDrawable() == null; i++) {
            // Advances the main looper clock 100 ms per pass, up to 100 passes or ten simulated
            // seconds, so the loader's delayed deliveries reach the ImageView. The short real
            // sleep gives its worker threads time to decode.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(((ImageView) shadowOf(widgets).getViewFor(WIDGET).findViewById(R.id.widget_imageview)).getDrawable());
        String shown = tapImage(WIDGET);
        // Which of the two favorites is shown first is not fixed, so either is accepted.
        assertTrue(shown.equals("p03") || shown.equals("p05"));

        // The next button shows the fetching toast and must switch this widget away from the photo
        // just seen.
        shadowOf(widgets).getViewFor(WIDGET).findViewById(R.id.nextbutton).performClick();
        assertTrue(StubApi.await(() -> ShadowToast.shownToastCount() > 0));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.fetching_message)));
        assertNotEquals(shown, tapImage(WIDGET));
    }

    @Test
    public void twoWidgetsOpenTheirOwnPhotoAndNextMovesOnlyTheTappedOne() throws Exception {
        StubApi.signIn(app);
        final FavoritesManager manager = FavoritesManager.getInstance(app);
        addFavorite(manager, "p03");
        addFavorite(manager, "p05");
        placeWidget(WIDGET);
        placeWidget(WIDGET + 1);
        // With two favorites, the two widgets must start on different photos.
        String first = tapImage(WIDGET), second = tapImage(WIDGET + 1);
        assertNotEquals(first, second);

        // Only the second widget's next button is clicked, so the first must keep its photo.
        shadowOf(widgets).getViewFor(WIDGET + 1).findViewById(R.id.nextbutton).performClick();
        assertTrue(StubApi.await(() -> ShadowToast.shownToastCount() > 0));
        assertEquals(first, tapImage(WIDGET));
        assertNotEquals(second, tapImage(WIDGET + 1));
    }

    @Test
    public void withoutFavoritesTheWidgetAsksToOpenTheApp() throws Exception {
        // There is no sign-in and no favorite here, so the widget renders its error container
        // instead of an image.
        View widget = placeWidget(WIDGET);
        View error = widget.findViewById(R.id.error_container);
        assertNotNull(error);

        error.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
