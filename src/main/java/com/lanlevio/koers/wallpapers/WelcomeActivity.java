/*
 * Runs the first-launch screen: a pager of intro pages with an indicator, a login button and an
 * info button. onCreate also sets up the app-wide Picasso singleton with an OkHttp disk cache and
 * a memory-sized LRU cache, and shows a dialog when no network is present. A Timer fires
 * AutoScrollTask every slideIntervalMs to advance the pager, and onDestroy cancels it and removes
 * tokenListener from the OAuth client. Once preferences hold "hasLoggedIn", onResume closes this
 * screen.
 */
package com.lanlevio.koers.wallpapers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.matthewtamlin.sliding_intro_screen_library.SelectionIndicator;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CpuCounter;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * <p>
 * The Activity that shows the introduction. The login, welcome, description, etc
 * are all on this single activity
 * </p>
 */

public class WelcomeActivity extends AppCompatActivity {

    private TextView statusText;
    boolean connectionChecked = false;
    boolean tokenRequested = false;

    SelectionIndicator pageIndicator;
    ViewPager viewPager;
    List<Integer> shownPages = new ArrayList<>();
    /**
     * Set from the core count in onCreate: true on four cores or fewer.
     */
    boolean pauseImageLoading;

    /**
     * Used as both the first delay and the period of the slideshow timer, in milliseconds.
     */
    final int slideIntervalMs = 5000;

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains("hasLoggedIn")) {
            // After a login has been recorded, coming back to this screen closes it at once.
            finish();
        }
    }

    UnsplashOAUTHClient.OnTokenFetched tokenListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The OAuth client is reached through with() on the application context, so the listener
        // is removed explicitly.
        UnsplashOAUTHClient.with(getApplicationContext()).removeOnTokenFetchedListener(tokenListener);
        // The slideshow timer stops with the screen, so its thread lets the activity go.
        slideTimer.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pageIndicator.getSelectedItemIndex();
        pageIndicator.getSelectedItemIndex();
    }

    TimerTask slideshowTask;
    Timer slideTimer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new CrashApplication().onCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Example: a device with 4 cores pauses image loading while scrolling, and one with 8 does
        // not.
        if (CpuCounter.getCpuCount() <= 4) {
            Crashlytics.log(Log.INFO, "WelcomeActivity", "Pausing downloading of images when scrolling. \n" + CpuCounter.getCpuCount() + "\tcores ('s) detected");
            pauseImageLoading = true;
        } else {
            Crashlytics.log(Log.INFO, "WelcomeActivity", "Not pausing downloading of images when scrolling. \n" + CpuCounter.getCpuCount() + "\tcores ('s) detected");
            pauseImageLoading = false;
        }

        // Initialize Picasso with a disk cache and a memory cache
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        try {
            // A disk cache of 104857600 bytes (100 × 1024 × 1024) in the app cache directory; if
            // its setup throws, the error is logged and the client is built without a cache.
            clientBuilder.cache(new Cache(this.getCacheDir(), 104857600L));
        } catch (ExceptionInInitializerError e) {
            Log.e(MainActivity.class.getSimpleName(), "Cache failed to initialize");
            e.printStackTrace();
        }
        OkHttpClient client = clientBuilder.build();
        com.jakewharton.picasso.OkHttp3Downloader downloader = new com.jakewharton.picasso.OkHttp3Downloader(client);
        Picasso.Builder picassoBuilder = new Picasso.Builder(this.getApplicationContext());
        picassoBuilder.defaultBitmapConfig(ImageConfig.defaultConfig);
        picassoBuilder.downloader(downloader);
        picassoBuilder.listener(new PicassoErrorListener(this));
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // An eighth of the memory class in megabytes. A memory class of 64 gives 8 MB.
        final int cacheSize = am.getMemoryClass() * 1024 * 1024 / 8;
        picassoBuilder.memoryCache(new LruCache(cacheSize));

        try {
            // Picasso accepts only one singleton instance per process, so when this screen is
            // created again the call throws and the catch keeps the first instance.
            Picasso.setSingletonInstance(picassoBuilder.build());
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }

        View loginButton = findViewById(R.id.login_button);
        statusText = (TextView) findViewById(R.id.log_text);

        // Without a network the login button is disabled and a dialog appears that back or an
        // outside tap can't dismiss; its one button is handled by
        // WelcomeOpenSettingsClickListener.
        if (!isNetworkAvailable()) {
            statusText.setText(R.string.message_no_connection);
            loginButton.setEnabled(false);
            new AlertDialog.Builder(this).setCancelable(false).setIcon(R.drawable.ic_signal_wifi_off_white_24dp).setTitle(R.string.message_no_connection).setMessage(R.string.message_connection_required).setPositiveButton(R.string.wifi, new WelcomeOpenSettingsClickListener(this)).show();
        }
        UnsplashOAUTHClient.with(getApplicationContext());
        if (loginButton != null) {
            loginButton.setOnClickListener(new SignInClickListener(this));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        viewPager = (ViewPager) findViewById(R.id.infoPager);
        slideshowTask = createSlideTask();

        // The task runs on the timer's own thread, not the UI thread, first after 5000 ms and then
        // every 5000 ms.
        slideTimer.scheduleAtFixedRate(slideshowTask, slideIntervalMs, slideIntervalMs);

        WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the number of welcome images, so once a page is created it
        // stays in memory.
        viewPager.setOffscreenPageLimit(getResources().getStringArray(R.array.welcomeScreenImages).length);
        viewPager.addOnPageChangeListener(new WelcomePageChangeListener(this));
        pageIndicator = (SelectionIndicator) findViewById(R.id.tabIndicators);

        if (pageIndicator != null) {
            pageIndicator.setNumberOfItems(getResources().getStringArray(R.array.welcomeScreenImages).length);
            Random r = new Random();
            // nextInt gives a value from 0 up to one less than the image count.
            int random = r.nextInt(getResources().getStringArray(R.array.welcomeScreenImages).length);
            viewPager.setCurrentItem(random - 1, true);
            pageIndicator.getSelectedItemIndex();
        }

        Button infoButton = (Button) findViewById(R.id.view_info);
        if (infoButton != null) {
            infoButton.setOnClickListener(new WelcomeInfoClickListener(this));
        }


        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);
    }

    final TimerTask createSlideTask() {
        return new AutoScrollTask(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
                && (keyCode == android.view.KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            this.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (tokenListener != null) {
            UnsplashOAUTHClient.with(getApplicationContext()).removeOnTokenFetchedListener(tokenListener);
        }
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back leaves the app instead of revealing an earlier screen.
        finishAffinity();
    }

    /**
     * True only when an active network exists and its state is CONNECTED or CONNECTING; a null
     * active network gives false.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetworkInfo != null) {
            NetworkInfo.State networkstate = activeNetworkInfo.getState();
            if (networkstate == NetworkInfo.State.CONNECTED || networkstate == NetworkInfo.State.CONNECTING) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Static and shared; collection follows MainActivity.trackingAllowed.
     */
    public static FirebaseAnalytics analytics;
}
