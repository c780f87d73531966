/*
 * Shows a photo passed in the intent inside a crop view fixed to a 9:16 frame, and lets the user
 * crop it, reset it, save it or leave. onCreate applies the stored theme and builds a full-screen
 * window. It then styles the crop view with the theme's primary color and loads the photo's "raw"
 * URL into it with Picasso. The layout's buttons call the onClick methods: crop replaces the image
 * with the cropped bitmap, reset reloads the raw image, and save starts a WallpaperSetter on a new
 * thread after a connectivity check. The photo field is set in onCreate and read by reset, so the
 * button handlers rely on onCreate having run.
 */
package com.lanlevio.koers.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.UiThread;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.isseiaoki.simplecropview.CropImageView;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;

/**
 * <p>
 * The Activity that shows the image previewer. This activity shows buttons for
 * the user to select cropping mode and confirm a wallpaper
 * </p>
 */
@UiThread
public class SetWallpaper extends Activity {

    /**
     * Set from the "photo" intent extra in onCreate; onClickReset reads its "raw" URL again, and
     * onDestroy clears it.
     */
    private Photo photo;
    CheckBox ratioCheckBox;
    CropImageView cropView;
    ProgressBar loadingIndicator;

    /**
     * Static, so every activity that shares it sees the instance from the most recent onCreate;
     * collection follows MainActivity.trackingAllowed.
     */
    public static FirebaseAnalytics analytics;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        cropView.destroyDrawingCache();
        photo = null;
        super.onDestroy();
    }

    private void downloadWallpaper() {
        // The setter gets this activity and runs on its own thread, off the UI thread, so the
        // screen stays responsive while it works.
        Thread thread = new Thread(new WallpaperSetter(this));
        thread.start();
    }

    @SuppressWarnings("unused") //Used in layout
    public void onClickSave(View view) {
        // A network in the CONNECTING state counts as available, so a save can start before the
        // link is fully up.
        if (isNetworkAvailable()) {
            downloadWallpaper();
        } else {
            Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show();
            // With no network no thread starts; the user sees a snackbar and the result is
            // RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finishActivity(22);
        }
    }

    @SuppressWarnings("unused") //Used in layout
    public void onClickReset(View view) {
        // Loading the raw image again throws away any crops applied with onClickCrop.
        Picasso.with(getApplicationContext()).load(photo.getURLS().get("raw")).into(cropView);
    }

    @SuppressWarnings("unused") //Used in layout
    public void onClickCrop(View view) {
        // A frame scale of 1.0 makes the next frame cover the whole new image, so each crop starts
        // from the full result of the previous one and repeated crops narrow the picture step by
        // step.
        cropView.setInitialFrameScale(1.0f);
        cropView.setImageBitmap(cropView.getCroppedBitmap());
    }

    @SuppressWarnings("unused") //Used in layout
    public void onClickBack(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        new CrashApplication().onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The theme is set before super.onCreate and setContentView so that the views inflate with
        // it; without a stored "themeId" the manifest theme stays.
        if (prefs.contains("themeId")) {
            int themeID = prefs.getInt("themeId", 0);
            setTheme(themeID);
        }

        super.onCreate(savedInstanceState);
        // Cancels pending Picasso requests tagged with the application context before this screen
        // starts its own load.
        Picasso.with(getApplicationContext()).cancelTag(getApplicationContext());
        // Window features have to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_preview);

        cropView = (CropImageView) findViewById(R.id.image);
        ratioCheckBox = (CheckBox) findViewById(R.id.aspect_ratio_condition);
        loadingIndicator = (ProgressBar) findViewById(R.id.picturePreviewLoadingIndicator);
        loadingIndicator.setVisibility(View.VISIBLE);
        TypedValue typedValue = new TypedValue();
        // The primary color attribute resolves to a color resource, and that one color styles the
        // frame, the handles and the guides below.
        getTheme().resolveAttribute(R.attr.wondr_ThemeColorPrimary, typedValue, true);

        cropView.setFrameColor(ContextCompat.getColor(this, typedValue.resourceId));
        cropView.setHandleColor(ContextCompat.getColor(this, typedValue.resourceId));
        cropView.setGuideColor(ContextCompat.getColor(this, typedValue.resourceId));
        // The alpha byte 0xAA leaves the area outside the frame partly see-through.
        cropView.setOverlayColor(0xAA1C1C1C);
        // getDimension gives pixels; the crop view takes the size in dp.
        cropView.setHandleSizeInDp(Math.round(getResources().getDimension(R.dimen.setWallpaperHandleSize) / getResources().getDisplayMetrics().density));
        cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        cropView.setInitialFrameScale(1.0f);
        ratioCheckBox.setOnCheckedChangeListener(new AspectRatioListener(this));

        photo = (Photo) getIntent().getSerializableExtra("photo");
        loadingIndicator.setVisibility(View.VISIBLE);
        // ImageConfig.defaultConfig sets the bitmap format; ProgressHideCallback receives the
        // result of the load together with this activity.
        Picasso.with(getApplicationContext()).load(photo.getURLS().get("raw")).config(ImageConfig.defaultConfig).into(cropView, new ProgressHideCallback(this));
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);

        if (loadingIndicator != null)
            loadingIndicator.setVisibility(View.VISIBLE);

    }

    /**
     * True only when an active network exists and its state is CONNECTED or CONNECTING; a null
     * active network gives false.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetworkInfo != null) {
            NetworkInfo.State state = activeNetworkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }
}
