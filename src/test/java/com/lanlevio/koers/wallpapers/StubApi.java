package com.lanlevio.koers.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ApiStubServer;

/**
 * Test helper: the local photo API server of stubs/ (one per test JVM), sign-in through the app's
 * own code exchange, and waiting on the main looper.
 */
public final class StubApi {

    private static ApiStubServer server;
    private static File served;

    private StubApi() {
    }

    /** Starts the server once and points the app's API and OAuth host settings at it. */
    public static synchronized String start() throws Exception {
        return start(new File(ApiStubServer.DIR, "api-data.json"));
    }

    /** As start(), serving the given data file; a server with another one is stopped first. */
    public static synchronized String start(File data) throws Exception {
        if (!data.equals(served)) {
            stop();
        }
        if (server == null) {
            server = ApiStubServer.start(0, data);
            served = data;
        }
        System.setProperty("wallpapers.api.host", server.getBaseUrl());
        System.setProperty("wallpapers.oauth.host", server.getBaseUrl());
        UnsplashOAUTHClient.setShouldWaitForWelcomeScreen(false);
        return server.getBaseUrl();
    }

    /** Stops the server, so that the next start serves the data file as it is, without earlier edits. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
            served = null;
        }
    }

    /** The redirect that the authorize page sends the browser to, with its code. */
    public static String authorizeRedirect(String authorizeUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setReadTimeout(10000);
        connection.getResponseCode();
        return connection.getHeaderField("Location");
    }

    /** Signs in as the app does after the redirect: code for token, then the login flag. */
    public static void signIn(Context context) throws Exception {
        signIn(context, new File(ApiStubServer.DIR, "api-data.json"));
    }

    /** As signIn(context), against a server of the given data file (as its first user). */
    public static void signIn(Context context, File data) throws Exception {
        String redirect = authorizeRedirect(start(data) + "/oauth/authorize?redirect_uri=" + UnsplashOAUTHClient.REDIRECT_URI);
        UnsplashOAUTHClient.with(context).fetchAccessToken(Uri.parse(redirect).getQueryParameter("code"));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hasLoggedIn", true).commit();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Drops Picasso's singleton: Robolectric quits background loopers after each test, which leaves
     * the singleton of an earlier test with a dead dispatcher (its loads never finish).
     */
    public static void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** As await, but the main looper's clock also moves on, so animations and delayed posts run. */
    public static boolean awaitAnimated(Callable<Boolean> condition) throws Exception {
        // Bounded by both the main clock (25 s) and the wall clock (15 s).
        long end = System.nanoTime() + 15_000_000_000L;
        for (int i = 0; i < 500 && System.nanoTime() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
