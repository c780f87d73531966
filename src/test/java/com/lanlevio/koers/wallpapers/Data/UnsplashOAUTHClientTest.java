/*
 * Runs the OAuth client and the photo and user calls against a local API server that is started
 * once for the class. signIn requests the authorize URL without following its redirect, takes the
 * code from the Location header and exchanges it through fetchAccessToken. Answer records a
 * callback's result, and its await method pumps the main looper until that result arrives. The
 * tests cover parsed photo lists and single photos, the failure when no token is present,
 * locale-independent size strings, and the full sign-in through RequestTokenActivity's WebView.
 * tearDown destroys the token so that each test starts signed out.
 */
package com.lanlevio.koers.wallpapers.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.RequestTokenActivity;
import com.lanlevio.koers.wallpapers.StubApi;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;


@RunWith(RobolectricTestRunner.class)
public class UnsplashOAUTHClientTest {

    /**
     * The server's base URL, used to build the authorize URL and the expected image URLs.
     */
    private static String base;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        base = StubApi.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UnsplashOAUTHClient.setShouldWaitForWelcomeScreen(false);
    }

    @After
    public void tearDown() {
        // The no-token test relies on no token surviving from an earlier test.
        UnsplashOAUTHClient.with(context).destroy();
    }

    static class Answer implements BaseMethod.onCallback {
        Result result;
        Object data;

        @Override
        public void doCallback(Result result, Object data) {
            this.result = result;
            this.data = data;
        }

        /**
         * Polls up to 1000 times with 10 ms sleeps, about 10 s. Each round idles the main looper
         * so that callbacks posted to it can run. It returns this even on timeout, with result
         * still null.
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 1000 && result == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    /** The code the authorize page hands to the redirect. */
    private static String authorizeRedirect(String authorizeUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        // Without this the client would follow the 302 to the redirect URI, and the Location
        // header holding the code would be lost.
        connection.setInstanceFollowRedirects(false);
        connection.setReadTimeout(10000);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private void signIn() throws Exception {
        // The redirect_uri has to be the client's own, so the returned Location is what the app
        // expects.
        String redirect = authorizeRedirect(base + "/oauth/authorize?redirect_uri=" + UnsplashOAUTHClient.REDIRECT_URI);
        UnsplashOAUTHClient.with(context).fetchAccessToken(Uri.parse(redirect).getQueryParameter("code"));
    }

    @Test
    public void recentPhotosComeFromTheServer() throws Exception {
        signIn();
        Answer answer = new Answer();
        // Asks for page 1 with 3 per page.
        Photo.getRecents(context, 1, 3, answer);
        answer.await();
        assertSame(BaseMethod.OK, answer.result);
        List<?> photos = (List<?>) answer.data;
        assertEquals(3, photos.size());
        // The order is the server's, so the second entry is p02.
        assertEquals("p02", ((Photo) photos.get(1)).getId());

        // 0 for page and per-page means unset: the first page of up to 30 of the user's photos.
        Answer own = new Answer();
        Photo.fromUsername(context, "lena", 0, 0, own);
        assertEquals(4, ((List<?>) own.await().data).size());
    }

    @Test
    public void singlePhotoIsParsedIntoTheModel() throws Exception {
        signIn();
        Answer answer = new Answer();
        Photo.getById(context, "p03", answer);
        Photo photo = (Photo) answer.await().data;
        assertSame(BaseMethod.OK, answer.result);
        assertEquals("aiko", photo.getUser().getUsername());
        // getRatio returns the reciprocal of 1.5, about 0.667.
        assertEquals(1.5f, 1 / photo.getRatio(), 0.001f);
        assertEquals("0.05", photo.getExposureTime());
        assertEquals(34.67, photo.getLatitude(), 0.001);
        // Image URLs point back at the local server, so images load from it too.
        assertEquals(base + "/images/p03", photo.getURLS().get("raw"));
        assertEquals(2, photo.getCategories().get(0).getId());
    }

    @Test
    public void requestWithoutTokenFailsWithAuthenticationError() throws Exception {
        Answer answer = new Answer();
        Photo.getById(context, "p01", answer);
        answer.await();
        assertSame(BaseMethod.FAILED, answer.result);
        assertEquals(401, answer.result.getErrorDetails().getErrorCode());
        assertTrue(answer.result.getErrorDetails().getErrorMessage().contains("access token is invalid"));
        assertFalse(answer.result.isResultOK());

        // The signed-in user's fetch reports its failure too.
        User.me = null;
        Answer me = new Answer();
        User.getUser(context, "me", me);
        assertSame(BaseMethod.FAILED, me.await().result);
    }

    @Test
    public void customImageSizeIsWrittenInAsciiDigits() {
        Locale locale = Locale.getDefault();
        // A Persian default locale formats numbers with non-ASCII digits by default, so the size
        // string must not depend on the locale. Here the arguments 256 and 128 must give
        // "h=256&w=128".
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            assertEquals("h=256&w=128", ImageSize.getCustomSize(256, 128));
        } finally {
            // Restoring the locale in finally keeps a failed assertion from changing the locale
            // for later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void signInExchangesTheRedirectCodeForASavedToken() throws Exception {
        final TokenResponse[] fetched = new TokenResponse[1];
        UnsplashOAUTHClient client = UnsplashOAUTHClient.with(context);
        client.addOnTokenFetchedListener(new UnsplashOAUTHClient.OnTokenFetched() {
            @Override
            public void OnTokenFetched(TokenResponse tokenResponse) {
                fetched[0] = tokenResponse;
            }
        });
        Activity welcome = Robolectric.buildActivity(Activity.class).create().get();
        // The started intent carries the authorize page in its "url" extra, which is then fetched
        // directly to get the redirect.
        client.signinFromWelcomeScreen(welcome);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        String redirect = authorizeRedirect(intent.getStringExtra("url"));

        RequestTokenActivity tokenActivity = Robolectric.buildActivity(RequestTokenActivity.class, intent).create().get();
        WebView webView = (WebView) tokenActivity.findViewById(R.id.webView);
        // Hands the redirect to the WebViewClient as if the page had navigated there. That
        // triggers the code exchange, which saves the token, calls the listener and finishes the
        // activity, as the checks below confirm.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);

        TokenResponse saved = UnsplashOAUTHClient.getSavedAccessToken(PreferenceManager.getDefaultSharedPreferences(context));
        assertEquals(TokenResponse.STATE_VALID, saved.getTokenState());
        assertTrue(saved.getAccess_token().startsWith("token"));
        assertNotNull(fetched[0]);
        assertTrue(tokenActivity.isFinishing());
    }
}
