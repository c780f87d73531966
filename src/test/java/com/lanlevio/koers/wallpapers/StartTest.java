/*
 * Runs the app's start-up as the launcher would, with MainActivity built by Robolectric against
 * the local stub server. Signed-out runs follow MainActivity into the welcome screen for a result,
 * and the sign-in test then carries the flow through RequestTokenActivity's WebView redirect and
 * back to MainActivity. Signed-in runs sign in through StubApi first and check the header, tabs
 * and feeds. They also cover an API host pointed at a closed port, no network at all, and the
 * header animation's end at a faked SDK level. After each test, signOut restores the API host,
 * signs out and releases the shared ImageAdapter instances.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.koers.wallpapers.Data.TokenResponse;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;
import com.lanlevio.koers.wallpapers.UI.PhotoPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;

/**
 * The app's start as the launcher opens MainActivity: the first run with its welcome screen, the
 * sign-in, the signed-in main screen, the main screen with the server down and on a device below
 * API 21.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the stub server. signOut writes it back because one test points the API host at
     * a closed port.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        server = StubApi.start();
    }

    @After
    public void signOut() {
        // Restores the API host before the next test, in case this test pointed it at a dead port.
        System.setProperty("wallpapers.api.host", server);
        UnsplashOAUTHClient.with(app).destroy();
        // Releases the adapter instances that getPhotosAdapter and the other factories hand out,
        // so photo rows from one test don't carry into the next.
        ImageAdapter.releaseInstances();
    }

    /** Not signed in: MainActivity starts the welcome screen for its result. */
    private ShadowActivity.IntentForResult launchSignedOut(ActivityController<MainActivity> main) {
        // setup() runs the whole start. With no saved token, MainActivity must have started the
        // welcome screen by now.
        main.setup();
        ShadowActivity.IntentForResult welcome = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), welcome.intent.getComponent().getClassName());
        // The result later comes back under this request code; the sign-in test hands it back
        // through receiveResult.
        assertEquals(5, welcome.requestCode);
        return welcome;
    }

    /** Lets the requests that fail at once come back and the main looper run for half a second. */
    private static void idle() throws Exception {
        // Ten rounds of 20 ms real sleep, to let the failing network threads reply, followed by 50
        // ms of main-looper time each, for 500 ms of looper time in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static TextView headerName(MainActivity activity) {
        // The name field sits in the navigation header, not in the activity's content view.
        return (TextView) activity.navHeaderView.findViewById(R.id.name);
    }

    private static RecyclerView photoList(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.mainPhotosList);
    }

    @Test
    public void firstRunShowsTheWelcomeSlideshowThatMovesOnByItself() throws Exception {
        ShadowActivity.IntentForResult started = launchSignedOut(Robolectric.buildActivity(MainActivity.class));
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, started.intent).setup();
        WelcomeActivity welcome = controller.get();
        // The pager builds its first page asynchronously, so the test waits for it before reading
        // the starting position.
        assertTrue(StubApi.await(() -> ((WelcomePagerAdapter) welcome.viewPager.getAdapter()).getFragment(0) != null));
        int before = welcome.viewPager.getCurrentItem();

        // The number of slides comes from the resource array, and the adapter and the indicator
        // must both match it.
        int pages = app.getResources().getStringArray(R.array.welcomeScreenImages).length;
        assertEquals(pages, welcome.viewPager.getAdapter().getCount());
        assertEquals(pages, welcome.pageIndicator.getNumberOfItems());
        assertTrue(welcome.findViewById(R.id.login_button).isEnabled());
        PhotoPageFragment page = (PhotoPageFragment) ((WelcomePagerAdapter) welcome.viewPager.getAdapter()).getFragment(0);
        assertEquals(app.getResources().getStringArray(R.array.example_descriptions)[0],
                ((TextView) page.getView().findViewById(R.id.TextTitle)).getText().toString());

        // The slide timer turns the page after five seconds; the indicator follows.
        assertTrue(StubApi.await(() -> welcome.viewPager.getCurrentItem() == (before + 1) % pages));
        assertEquals(welcome.viewPager.getCurrentItem(), welcome.pageIndicator.getSelectedItemIndex());
        // Destroyed without finishing, as on rotation: the slide timer stops with it.
        Bundle saved = new Bundle();
        // Pause, stop, save state and destroy, as the framework does on a configuration change,
        // with the saved state kept in the bundle.
        controller.pause().stop().saveInstanceState(saved).destroy();
        // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
        // timer, so this proves destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> welcome.slideTimer.schedule(welcome.createSlideTask(), 1));

        // Pages that the system makes again after it ended the app show their own slide.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, started.intent).setup(saved).get();
        WelcomePagerAdapter restored = (WelcomePagerAdapter) again.viewPager.getAdapter();
        // The last page, not the first, shows that each restored fragment takes its own slide and
        // not slide 0's.
        assertTrue(StubApi.await(() -> restored.getFragment(pages - 1) != null && restored.getFragment(pages - 1).getView() != null));
        assertEquals(app.getResources().getStringArray(R.array.example_descriptions)[pages - 1],
                ((TextView) restored.getFragment(pages - 1).getView().findViewById(R.id.TextTitle)).getText().toString());
        again.finish();
    }

    @Test
    public void firstRunWithoutNetworkDisablesSignInAndOffersTheSettings() {
        ShadowActivity.IntentForResult started = launchSignedOut(Robolectric.buildActivity(MainActivity.class));
        // The network goes away after MainActivity has launched but before the welcome screen is
        // created, so only the welcome screen sees the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, started.intent).setup().get();

        assertFalse(welcome.findViewById(R.id.login_button).isEnabled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posts, so the settings intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
    }

    @Test
    public void signInFromTheWelcomeScreenReturnsToTheMainScreenSignedIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        ShadowActivity.IntentForResult started = launchSignedOut(main);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, started.intent).setup();

        welcome.get().findViewById(R.id.login_button).performClick();
        // The sign-in button starts RequestTokenActivity as a plain start, not for a result.
        Intent authorize = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(RequestTokenActivity.class.getName(), authorize.getComponent().getClassName());
        // Pausing the welcome screen matches the token screen covering it; the resume further down
        // is where it notices the sign-in.
        welcome.pause();
        RequestTokenActivity tokenActivity = Robolectric.buildActivity(RequestTokenActivity.class, authorize).setup().get();
        WebView webView = (WebView) tokenActivity.findViewById(R.id.webView);
        // start() pointed the OAuth host at the stub server, so the WebView loads that server's
        // authorize page.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server + "/oauth/authorize?"));
        // The page's redirect, as the WebView would hand it to the app's client
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, StubApi.authorizeRedirect(shadowOf(webView).getLastLoadedUrl()));

        // The redirect carries the code, so handling it exchanges the code for a token, saves the
        // token and closes the token screen.
        assertTrue(tokenActivity.isFinishing());
        assertEquals(TokenResponse.STATE_VALID, UnsplashOAUTHClient.getSavedAccessToken(PreferenceManager.getDefaultSharedPreferences(app)).getTokenState());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasLoggedIn", false));
        welcome.resume();
        // Once resumed with a valid token and the login flag set, the welcome screen finishes by
        // itself.
        assertTrue(welcome.get().isFinishing());

        // Hands the welcome screen's result code and data to MainActivity under the original
        // request, as the framework would.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(welcome.get()).getResultCode(), shadowOf(welcome.get()).getResultIntent());
        // The expected header text joins first and last name with a tab, exactly as the literal is
        // written.
        assertTrue(StubApi.await(() -> "Lena\tBerg".equals(headerName(main.get()).getText().toString())));
        assertTrue(StubApi.await(() -> photoList(main.get()) != null && photoList(main.get()).getChildCount() > 0));
    }

    @Test
    public void signedInMainScreenShowsTheUserTheTabsAndTheNewestPhotos() throws Exception {
        StubApi.signIn(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing was started, so a signed-in start skips the welcome screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(StubApi.await(() -> "Lena\tBerg".equals(headerName(activity).getText().toString())));
        assertEquals("lena", ((TextView) activity.navHeaderView.findViewById(R.id.username)).getText().toString());
        ImageView avatar = (ImageView) activity.navHeaderView.findViewById(R.id.circularAvatar);
        // Picasso wraps the image from the server, not the fallback placeholder
        assertTrue(StubApi.await(() -> avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("NEW", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        assertTrue(StubApi.await(() -> photoList(activity) != null && photoList(activity).getChildCount() > 0));
        // p01 is the first photo in the stub server's newest list, so this confirms the NEW tab's
        // adapter is filled from the server.
        assertEquals("p01", ((Photo) ((ImageAdapter) photoList(activity).getAdapter()).getItem(0)).getId());
    }

    @Test
    public void signedInWithTheServerDownTheFeedTabsStayEmpty() throws Exception {
        StubApi.signIn(app);
        int closedPort;
        // Binding port 0 reserves a free port and closing it frees it again, so nothing listens on
        // it and every API request is refused at once.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("wallpapers.api.host", "https://localhost:" + closedPort);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // With every request failing, the photo and collection lists are never added, while the
        // recent list is.
        assertNull(photoList(activity));
        assertNull(activity.findViewById(R.id.mainCollectionList));
        assertNotNull(activity.findViewById(R.id.main_recent_list));
        // The user request failed too, so the header name stays empty.
        assertEquals("", headerName(activity).getText().toString());
        assertEquals(3, activity.tabLayout.getTabCount());
        // Switching to another tab and back must not finish the activity while the requests keep
        // failing.
        activity.tabLayout.getTabAt(1).select();
        activity.tabLayout.getTabAt(0).select();
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInWithoutNetworkTheMainScreenShowsTheNoInternetDialog() throws Exception {
        StubApi.signIn(app);
        // The network is already gone before MainActivity is created, so its start-up sees the
        // device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message has to be the no-internet string, under the resource name as it is spelled.
        assertEquals(app.getString(R.string.perrmisons_no_internet), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void belowApi21TheEndOfTheHeaderAnimationStillRefreshesTheFeeds() {
        // A one-element array gives the anonymous observer a counter it can change.
        int[] changes = {0};
        ImageAdapter.getPhotosAdapter(app).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changes[0]++;
            }
        });
        int sdk = Build.VERSION.SDK_INT;
        // Fakes SDK 19; the finally restores the real level so that later tests don't run at the
        // wrong SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            // The activity is only built, not set up; onAnimationEnd gets a null animation and is
            // called directly.
            new ElevationAnimationListener(Robolectric.buildActivity(MainActivity.class).get()).onAnimationEnd(null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Exactly one range change on the shared photos adapter shows the feeds were refreshed
        // once.
        assertEquals(1, changes[0]);
    }
}
