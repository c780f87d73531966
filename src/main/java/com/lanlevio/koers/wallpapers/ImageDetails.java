/*
 * Shows the detail screen for one photo: a header image sized from the photo's aspect ratio, the
 * author, EXIF values, an optional location map, a favorite button and a banner ad, with menu
 * actions to set the photo as wallpaper, save it and share it. onCreate binds the views and sets
 * them to alpha 0. It takes the photo id from the intent extra or from a deep link path and calls
 * Photo.getById with this activity as the callback. doCallback then fills the shared fields,
 * formats the EXIF texts, starts the map when coordinates exist, and runs a staggered fade-in of
 * the detail rows. Menu actions check runtime permissions with request codes 1 to 3, which
 * onRequestPermissionsResult maps back to share, save and set wallpaper. Lifecycle callbacks
 * forward to the MapView and the ad view, and an app bar listener reduces the collapse offset to
 * three reported states.
 */
package com.lanlevio.koers.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pkmmte.view.CircularImageView;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.User;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;
import com.lanlevio.koers.wallpapers.utils.FavoritesManager;
import com.lanlevio.koers.wallpapers.utils.ImageTransform;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;
import com.lanlevio.koers.wallpapers.utils.transition.TextSizeTransitionCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The activity is both its own AppBarLayout offset listener and the callback handed to
 * Photo.getById, so onOffsetChanged and doCallback are both delivered to this instance and share
 * its fields.
 */
@UiThread
public class ImageDetails extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, BaseMethod.onCallback {

    /**
     * Static, and reassigned on every onCreate, so all instances share the handle of the most
     * recently created one; doCallback and the menu actions log their events through it.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Integer codes used by onOffsetChanged: stateCollapsed is 0, stateExpanded is 1 and
     * stateIntermediate is 2, and these are the values passed to scrollStateListener.
     */
    private final int stateCollapsed = 0, stateExpanded = 1, stateIdle = 2, stateExpandedDefault = 1, stateIntermediate = 2, stateOther = 3;
    public final String logTag = getClass().getSimpleName();
    ImageView imageView;
    Toolbar toolbar;
    FloatingActionButton fab;
    AdView adView;
    CoordinatorLayout coordinatorLayout;
    /**
     * Read from FavoritesManager in onCreate and also stored as the FAB's tag, so the favorite
     * state travels with the button view.
     */
    boolean isFavorite;
    GoogleMap map;
    MapView mapView;
    TextView userLinkView, usernameView, cameraView, lensView, isoView, focalLengthView, shutterSpeedView, apertureView;
    RelativeLayout infoLayout;
    CircularImageView avatarView;
    FrameLayout contentLayout;
    /**
     * The last state that onOffsetChanged recorded. Because it starts as expanded, a first offset
     * of 0 reports nothing to the listener.
     */
    int offsetState = stateExpanded;
    User user = null;
    String title = null;
    String description = null;
    String cameraMake = null;
    String cameraModel = null;
    String lensBrand = null;
    String lensModel = null;
    /**
     * EXIF values are kept as strings. doCallback treats the literal text "null" as a missing
     * value and formats every other value for display.
     */
    String focalLength = "";
    String shutterSpeed = "";
    String username = null;
    String userId = null;
    String userAvatarUrl = null;
    String photoId = null;
    /**
     * When non-null, this URL is invalidated in Picasso's cache on both stop and destroy, and
     * onStop also resets the field to null.
     */
    String customPreviewUrl = null;
    String aperture = "";
    String iso = "";
    String shortUrl = null;
    /**
     * Zero in both coordinates stands for "no location". doCallback starts the map only when both
     * are non-zero.
     */
    double latitude = 0, longitude = 0;
    /**
     * Set when the back fade-out begins, so further back presses are ignored. onResume clears it
     * when the screen comes back.
     */
    boolean isExiting = false;
    /**
     * Each pair holds a label view and its value view, animated in list order by doCallback. The
     * ad pair has a null second view, so every use of second checks for null first.
     */
    final List<Pair<View, View>> transitionPairs = new ArrayList<>();
    /**
     * usernameTextSize is the start size passed by the launching screen, or 0 if that extra is
     * absent. usernameTextSizeDefault comes from resources and is applied when no user came with
     * the intent.
     */
    int usernameTextSize = 0, usernameTextSizeDefault = 0;
    Photo photo;
    private CollapsingToolbarLayout collapsingToolbar;
    private NestedScrollView scrollView;
    private GoogleApiClient apiClient;
    /**
     * When set, this listener receives each change of app bar state detected by onOffsetChanged,
     * but not repeats of the same state.
     */
    private IntCallback scrollStateListener;
    private AppBarLayout appBarLayout;
    /**
     * Set to true once onCreate has bound every view. doCallback ignores any result that arrives
     * while it is still false.
     */
    private boolean isCreated = false;
    boolean isLoaded = false;

    @Override
    public void onStart() {
        super.onStart();

        // Connect to the App Indexing API
        apiClient.connect();
        // This must be an equal action to the one onStop builds, because end is reported with that
        // action to close the same view session.
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "ImageDetails Page",
                // url
                Uri.parse("http://host/path"),
                // android-app URI.
                Uri.parse("android-app://com.example.wallpapers/http/host/path")
        );

        // Records the start of the view on the client that was connected just above. The client
        // itself is built at the end of onCreate.
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A MapView keeps its own state and needs the activity's bundle forwarded to it, as with
        // its other lifecycle calls in this class.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }

        contentLayout.clearAnimation();
        toolbar.clearAnimation();
        fab.clearAnimation();
    }

    @Override
    public void onRequestPermissionsResult(final int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantedResults) {
        switch (permsRequestCode) {
            // The request codes match those used in onOptionsItemSelected: 1 is share, 2 is save
            // and 3 is set wallpaper. An empty results array, as from a cancelled request, or a
            // denial does nothing. Any other code is ignored.
            case 1:
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenUtils.shareWallpaper(this, photo);
                }
                break;
            case 2:
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenUtils.saveWallpaper(this, photo, coordinatorLayout);
                }
                break;
            case 3:
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openSetWallpaper();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22 is the request code openSetWallpaper uses to start SetWallpaper. Only an OK result
        // shows the snackbar; a cancelled result is silent.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpaperSet), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
        try {
            // The map is paused only while it is visible, which matches onResume resuming it only
            // when visible. A NullPointerException raised by the map here is swallowed.
            if (mapView != null && mapView.getVisibility() == View.VISIBLE) {
                mapView.onPause();
            }
        } catch (NullPointerException exc) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad view starts at alpha 0 in onCreate, so resuming makes it visible and fully opaque
        // again.
        adView.resume();
        adView.setVisibility(View.VISIBLE);
        adView.setAlpha(1f);

        if (mapView != null && mapView.getVisibility() == View.VISIBLE) {
            mapView.onResume();
        }

        // Cancels leftover fades, then brings the toolbar and the content back to full opacity
        // over 300 ms. The content fade carries ImageDetailsAnimatorListener, which
        // clearTransitionState later detaches.
        contentLayout.clearAnimation();
        toolbar.clearAnimation();
        fab.clearAnimation();
        toolbar.animate()
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(300)
                .start();
        contentLayout.animate()
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(300)
                .setListener(new ImageDetailsAnimatorListener(ImageDetails.this))
                .start();

        // Coming back to the screen re-enables back navigation after an earlier exit had started.
        isExiting = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the system low-memory signal to the map view, as its lifecycle requires.
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adView.destroy();
        // Drops the preview image from Picasso's cache so that a later load cannot reuse it.
        if (customPreviewUrl != null) {
            Picasso.with(getApplicationContext()).invalidate(customPreviewUrl);
        }

        // The map is cleared and destroyed only if it was shown. If map was never assigned,
        // map.clear() throws a NullPointerException, which is printed instead of being thrown.
        if (mapView != null && mapView.getVisibility() == View.VISIBLE) {
            try {
                map.clear();
                mapView.onDestroy();
            } catch (NullPointerException exc) {
                exc.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Built exactly as in onStart, so the end call below matches the start of the same view.
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "ImageDetails Page",
                // url
                Uri.parse("http://host/path"),
                // android-app URI.
                Uri.parse("android-app://com.example.wallpapers/http/host/path")
        );

        // The end is reported before apiClient.disconnect at the bottom, because it needs the
        // client to be connected.
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        adView.pause();
        if (customPreviewUrl != null) {
            Picasso.with(this).invalidate(customPreviewUrl);
        }

        customPreviewUrl = null;
        apiClient.disconnect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new CrashApplication().onCreate();
        int themeId;
        // The saved theme is applied before super.onCreate and setContentView, so the views
        // inflated below use it. If the key is absent, the manifest theme stays in effect.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefs.contains("themeId")) {
            themeId = prefs.getInt("themeId", 0);
            setTheme(themeId);
        }

        super.onCreate(savedInstanceState);
        LeakCanary.install(this.getApplication());

        setContentView(R.layout.activity_image_details);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementsUseOverlay(true);
        }
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayOut);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.CollapsingToolbarLayout);
        imageView = (ImageView) findViewById(R.id.tImageView);
        adView = (AdView) findViewById(R.id.adView);
        scrollView = (NestedScrollView) findViewById(R.id.mainContentScrollView);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainCoordinatorLayout);
        mapView = (MapView) findViewById(R.id.mapView);
        contentLayout = (FrameLayout) findViewById(R.id.tFrameLayout);
        userLinkView = (TextView) findViewById(R.id.mUsernameLink);
        usernameView = (TextView) findViewById(R.id.tUsername);
        cameraView = (TextView) findViewById(R.id.mCameraABText);
        lensView = (TextView) findViewById(R.id.mLensABText);
        isoView = (TextView) findViewById(R.id.isoText);
        focalLengthView = (TextView) findViewById(R.id.focalLengthText);
        shutterSpeedView = (TextView) findViewById(R.id.shutterSpeedText);
        apertureView = (TextView) findViewById(R.id.mApertureABText);
        avatarView = (CircularImageView) findViewById(R.id.tAvatar);

        // The main views start invisible. onResume and doCallback fade them in later.
        contentLayout.setAlpha(0);
        toolbar.setAlpha(0);
        fab.setAlpha(0f);
        adView.setAlpha(0);

        // Get transition pairs
        infoLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        // Each pair joins a label with its value view. Their order in transitionPairs sets the
        // stagger order of the animation in doCallback.
        Pair cameraABPair = Pair.create(findViewById(R.id.mCameraABLabel), cameraView);
        Pair lensABPair = Pair.create(findViewById(R.id.mLensABLabel), lensView);
        Pair apertureLabelPair = Pair.create(findViewById(R.id.mApertureABLabel), apertureView);
        Pair isoABPair = Pair.create(findViewById(R.id.isoLabel), isoView);
        Pair focalLengthPair = Pair.create(findViewById(R.id.focalLengthLabel), focalLengthView);
        Pair shutterSpeedPair = Pair.create(findViewById(R.id.shutterSpeedLabel), shutterSpeedView);
        Pair usernameLinkPair = Pair.create(findViewById(R.id.mUsernameLinkIcon), userLinkView);
        // The ad has no partner view, so the second element of its pair is null.
        Pair adPair = Pair.create(adView, (View) null);
        Pair mapPair = Pair.create(findViewById(R.id.mapHeader), mapView);

        ((View) cameraABPair.first).setAlpha(0);
        ((View) cameraABPair.second).setAlpha(0);
        ((View) lensABPair.first).setAlpha(0);
        ((View) lensABPair.second).setAlpha(0);
        ((View) apertureLabelPair.first).setAlpha(0);
        ((View) apertureLabelPair.second).setAlpha(0);
        ((View) isoABPair.first).setAlpha(0);
        ((View) isoABPair.second).setAlpha(0);
        ((View) focalLengthPair.first).setAlpha(0);
        ((View) focalLengthPair.second).setAlpha(0);
        ((View) shutterSpeedPair.first).setAlpha(0);
        ((View) shutterSpeedPair.second).setAlpha(0);
        ((View) usernameLinkPair.first).setAlpha(0);
        ((View) usernameLinkPair.second).setAlpha(0);
        ((View) adPair.first).setAlpha(0);
        ((View) mapPair.first).setAlpha(0);
        ((View) mapPair.second).setAlpha(0);
        contentLayout.setAlpha(0);
        toolbar.setAlpha(0);

        // Nine pairs are added in this order. The last one, the map pair, gets the longest start
        // delay in doCallback.
        transitionPairs.add(cameraABPair);
        transitionPairs.add(lensABPair);
        transitionPairs.add(apertureLabelPair);
        transitionPairs.add(isoABPair);
        transitionPairs.add(focalLengthPair);
        transitionPairs.add(shutterSpeedPair);
        transitionPairs.add(usernameLinkPair);
        transitionPairs.add(adPair);
        transitionPairs.add(mapPair);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(toolbar.getPaddingLeft(), 0, toolbar.getPaddingRight(), 0);
        }

        // The map stays hidden until doCallback finds coordinates and starts it.
        mapView.setVisibility(View.GONE);
        // This id may be replaced a few steps below by the path of a deep link.
        photoId = getIntent().getStringExtra("id");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each transition name ends with the photo id, so a shared-element transition pairs
            // only with views on the launching screen that carry the same id-suffixed names.
            imageView.setTransitionName(getResources().getString(R.string.tImageViewName) + photoId);
            usernameView.setTransitionName(getResources().getString(R.string.tUsernameName) + photoId);
            avatarView.setTransitionName(getResources().getString(R.string.tAvatarName) + photoId);
        }

        setSupportActionBar(toolbar);

        if (collapsingToolbar != null) {
            // A title made only of tab characters leaves the collapsing toolbar without any
            // readable title text.
            collapsingToolbar.setTitle("\t\t");
        }

        // On KitKat only, the status bar is set translucent. From Lollipop on, that flag is
        // cleared and the bar is made transparent instead. From KitKat on, the layout flags let
        // the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            MainActivity.requestPermissionWithRationale(this, Manifest.permission.INTERNET, 0);
        }

        // The header height is the screen width divided by the photo's ratio. For example, a width
        // of 1080 px and a ratio of 1.5 give 720 px. If the ratio extra is missing, the default of
        // 1 makes the header square.
        final float imageRatio = getIntent().getFloatExtra("ratio", 1f);
        int newHeight = (int) (getResources().getDisplayMetrics().widthPixels / imageRatio);
        imageView.setMinimumHeight(newHeight);
        imageView.getLayoutParams().height = newHeight;
        imageView.requestLayout();

        // A user extra means the launching screen already had the author and the image URL, so
        // both load here at once. Without it, doCallback loads them from the fetched photo.
        user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            // NO_CACHE skips the lookup in Picasso's memory cache, so the header image is fetched
            // again instead of being taken from memory.
            Picasso.with(getApplicationContext()).load(getIntent().getStringExtra("url"))
                    .config(ImageConfig.defaultConfig)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(imageView, new ImagePicassoErrorCallback(this));
            // The avatar shows a placeholder icon until it loads and passes through ImageTransform
            // before it is displayed.
            Picasso.with(getApplicationContext()).load(user.getProfileImage("medium"))
                    .config(ImageConfig.defaultConfig)
                    .placeholder(R.drawable.ic_account_circle_white_36dp).transform(new ImageTransform())
                    .into(avatarView, new ImagePicassoLoadCallback(this));
            Log.d(logTag, "Profile image loaded");

            if (usernameView != null) {
                usernameView.setText(user.getUsername());
            }
        }

        // The username starts at the launching screen's text size. On Lollipop and above,
        // TextSizeTransitionCallback is given both the start size and the default size.
        usernameTextSize = getIntent().getIntExtra("usernameBeginSize", 0);
        usernameTextSizeDefault = getResources().getDimensionPixelSize(R.dimen.tUsername_defaultTextSize);
        if (usernameView != null) {
            usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, usernameTextSize);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new TextSizeTransitionCallback(this).recordTextSize(usernameView, usernameTextSize, usernameTextSizeDefault);
        }

        if (userLinkView != null) {
            userLinkView.setOnClickListener(new ProfileLinkClickListener(this));
        }

        // From this point on, doCallback accepts results.
        isCreated = true;
        Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // A deep link carries the id in its path. For example, "/photos/abc123" becomes "abc123",
        // which replaces any "id" extra.
        if (intent != null && intent.getData() != null) { // It's a deep link
            Uri rawData = intent.getData();

            String path = rawData.getPath();
            Log.d(getClass().getSimpleName(), "DATA: " + rawData.toString());
            Log.d(getClass().getSimpleName(), "PATH: " + path);
            photoId = path.replace("/photos/", "");
        }

        try {
            // This activity is passed as the callback, so the fetched Photo arrives in doCallback.
            // A failure instead logs the exception together with every field as it currently
            // stands.
            Photo.getById(getApplicationContext(), photoId, this);
        } catch (IOException | ExecutionException | InterruptedException exc) {
            exc.printStackTrace();
            Crashlytics.logException(exc);
            Crashlytics.log(Log.ERROR,
                    "ImageDetails",
                    "id =\t" + photoId + "\n" +
                            "customPreviewURL =\t" + customPreviewUrl + "\n" +
                            "user =\t" + user + "\n" +
                            "title =\t" + title + "\n" +
                            "description =\t" + description + "\n" +
                            "cameraBrand =\t" + cameraMake + "\n" +
                            "cameraModel =\t" + cameraModel + "\n" +
                            "lensBrand =\t" + lensBrand + "\n" +
                            "lensModel =\t" + lensModel + "\n" +
                            "exposureAperture =\t" + aperture + "\n" +
                            "exposureISO = \t" + iso + "\n" +
                            "exposureShutterSpeed=\t" + shutterSpeed + "\n" +
                            "exposureFocalLength =\t" + focalLength + "\n" +
                            "shortURL =\t" + shortUrl + "\n" +
                            "latitude =\t" + latitude + "\n" +
                            "longitude =\t" + longitude + "\n" +
                            "username =\t" + username + "\n" +
                            "userId =\t" + userId + "\n" +
                            "userAvatarURL =\t" + userAvatarUrl);
        }

        // The favorite state sets both the FAB's tag and its icon: a filled heart when the photo
        // is a favorite, an outlined one when it is not.
        isFavorite = FavoritesManager.getInstance(getApplicationContext()).isFavorite(photoId);

        fab.setTag(isFavorite);

        if (isFavorite) {
            fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_white_24dp));
        } else {
            fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_favorite_border_white_24dp));
        }

        // Ads load only when MainActivity.multipleCpus is false. Otherwise the ad view is hidden
        // and removed from its parent.
        if (!MainActivity.multipleCpus) {
            // The listed device hashes receive test ads instead of live ones.
            final AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("592A1AE675F99F496C531DAB1B10883F")
                    .addTestDevice("1F9759D9E626B09F7A09FE4072466E97")
                    .addTestDevice("67B036EE57AD7FF4D3F18BB86F4E2514")
                    .addTestDevice("69836E9BEB394AB595CE8452711557C8")
                    .addTestDevice("0C49D465BC836979398DB9000BDBC5A8")
                    .build();

            // An ad unit id and a size set in the layout are kept. The resource id and BANNER only
            // fill in whichever of them is missing.
            if (adView.getAdUnitId() == null || adView.getAdUnitId().equals("")) {
                adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            }
            if (adView.getAdSize() == null) {
                adView.setAdSize(AdSize.BANNER);
            }

            // A failure to load the ad is printed, and the rest of the setup continues.
            try {
                adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // As a transition group, the ad moves as one unit during activity transitions.
                adView.setTransitionGroup(true);
            }
        } else {
            adView.setVisibility(View.GONE);
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Analytics collection follows MainActivity.trackingAllowed, checked again each time this
        // screen is created.
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(MainActivity.trackingAllowed);
        // The client is built here, connected in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        setEnterSharedElementCallback(new SharedElementTransitionCallback(this));
        setExitSharedElementCallback(new ExitSharedElementCallback(this));
    }

    /**
     * Sets or clears bits in the window's layout flags and then reapplies the attributes. For
     * example, flags 0x5 with bits 0x4 and on set to false give 0x1; with on set to true, 0x1
     * becomes 0x5.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    @Override
    public void doCallback(Result result, Object object) {
        // A failed result with no object is only logged here. The guard below then returns for it.
        if (result != BaseMethod.OK && object == null) {
            Log.d(getClass().getSimpleName(), "Received a cancelled request callback");
        }

        // Proceeds only for an OK result carrying a Photo, and only after onCreate has finished
        // binding the views.
        if (result != BaseMethod.OK || object == null || !(object instanceof Photo) || !(isCreated)) {
            return;
        }

        photo = (Photo) object;

        Log.d(logTag, "onCallback");
        //EXIF
        this.cameraMake = photo.getMake();
        this.cameraModel = photo.getModel();
        // The lens is not read from the photo. Setting "null" marks it as unknown, so the lens
        // text always shows the unknown string.
        lensBrand = "null";
        lensModel = "null";
        aperture = photo.getAperture();
        iso = photo.getISO();
        shutterSpeed = photo.getExposureTime();
        focalLength = photo.getFocalLength();


        // The position is a map keyed "latitude" and "longitude". A missing map or key leaves the
        // coordinate at 0. A present value is cast to double, so it must be a Double.
        latitude = photo.getPosition() != null && photo.getPosition().get("latitude") != null ? (double) photo.getPosition().get("latitude") : 0;
        longitude = photo.getPosition() != null && photo.getPosition().get("longitude") != null ? (double) photo.getPosition().get("longitude") : 0;

        username = photo.getUsername();
        // The fetched photo must have a user, because its id is read here without a null check.
        userId = photo.getUser().getId();

        Log.d(logTag, "Variables initialized");

        imageView.setOnClickListener(new FullScreenClickListener(this));
        final UserDetailsClickListener userDetailsClickListener = new UserDetailsClickListener(this);

        // No user came with the intent, for example on a deep link, so the header image, the
        // avatar, the header height and the username all come from the fetched photo.
        if (user == null) {
            user = photo.getUser();

            // The width query equals the screen width in pixels. For example, a 1080 px screen
            // requests "...&w=1080" from the raw URL.
            Picasso.with(getApplicationContext()).load(photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(getApplicationContext())))
                    .config(ImageConfig.defaultConfig).into(imageView, new ImagePicassoNoCacheErrorCallback(this));

            Picasso.with(getApplicationContext()).load(user.getProfileImage("medium"))
                    .config(ImageConfig.defaultConfig)
                    .placeholder(R.drawable.ic_account_circle_white_36dp)
                    .transform(new ImageTransform())
                    .into(avatarView, new ImageDetailsPreviewCallback(this));

            final float imageRatio = photo.getRatio();
            int newHeight = (int) (getResources().getDisplayMetrics().widthPixels / imageRatio);
            imageView.setMinimumHeight(newHeight);
            imageView.getLayoutParams().height = newHeight;
            imageView.requestLayout();

            if (usernameView != null) {
                usernameView.setText(user.getUsername());
                // The default size is applied here because no start size came from a transition.
                usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, usernameTextSizeDefault);
            }

            Log.d(logTag, "Profile image loaded");
        }

        if (usernameView != null) {
            usernameView.setOnClickListener(userDetailsClickListener);
        }

        avatarView.setOnClickListener(userDetailsClickListener);
        fab.setOnClickListener(new FavoriteClickListener(this));

        Log.d(logTag, "FAB Initialized");

        // Only a position where both coordinates are non-zero shows the map.
        if (latitude != 0 & longitude != 0) {
            final LatLng position = new LatLng(latitude, longitude);

            if (mapView != null) {
                // The MapView must be created before getMapAsync is called. MarkerMapReadyCallback
                // receives the position for its marker.
                mapView.onCreate(null);
                mapView.getMapAsync(new MarkerMapReadyCallback(this, position));
            }
        } else {
            // Without coordinates, both the map and its header are hidden.
            if (findViewById(R.id.mapView) != null && findViewById(R.id.mapHeader) != null) {
                findViewById(R.id.mapView).setVisibility(View.GONE);
                findViewById(R.id.mapHeader).setVisibility(View.GONE);
                Log.d(logTag, "Hiding the map because there aren't any coordinates specified!");
            }
        }

        Log.d(logTag, "OnMapCallback set");

        final String cameraText, lensText, shutterText, focalText, isoText, apertureText;
        // When make and model are both "null", the camera text shows the unknown string and
        // cameraModel is emptied. Otherwise both are formatted into the cameraText resource.
        if (cameraMake.equals("null") && cameraModel.equals("null")) {
            cameraText = getResources().getString(R.string.unknown);
            cameraModel = "";
        } else {
            cameraText = String.format(getString(R.string.cameraText), cameraMake, cameraModel);
        }

        if (lensBrand.equals("null") && lensModel.equals("null")) {
            lensText = getResources().getString(R.string.unknown);
            lensModel = "";
        } else {
            lensText = String.format(getString(R.string.cameraText), lensBrand, lensModel);
        }

        // For example, "0.5" goes through toFraction and becomes "1/2", so the label is followed
        // by "1/2 sec". A value equal to the unknown string is shown unchanged. Any other value
        // that is not "null" must parse as a double.
        shutterText = shutterSpeed.equals("null") ? (getString(R.string.shutterSpeedText) + getResources().getString(R.string.unknown)) :
                String.format("%s%s %s", getString(R.string.shutterSpeedText),
                        (shutterSpeed.equals(getResources().getString(R.string.unknown)) ? shutterSpeed : toFraction(Double.parseDouble(shutterSpeed))), "sec");

        // A known focal length is followed by "mm" with a tab on each side, and a known ISO value
        // comes after "ISO" set between tabs.
        focalText = focalLength.equals("null") ? (getString(R.string.focalLengthText) + getResources().getString(R.string.unknown)) :
                String.format("%s%s%s", getString(R.string.focalLengthText), focalLength, "\tmm\t");

        isoText = iso.equals("null") ? (getString(R.string.isoText) + getResources().getString(R.string.unknown)) :
                String.format("%s%s%s", getString(R.string.isoText), "\tISO\t", iso);

        // When the aperture is unknown, "f/" is removed from the prefix before the unknown string
        // is appended.
        apertureText = aperture.equals("null") ? getString(R.string.mAperturePrefix).replace("f/", "") + getResources().getString(R.string.unknown) :
                String.format("%s%s", getString(R.string.mAperturePrefix), aperture);

        Log.d(logTag, "Views hidden if needed");

        cameraView.setText(cameraText);
        lensView.setText(lensText);
        shutterSpeedView.setText(shutterText);
        focalLengthView.setText(focalText);
        isoView.setText(isoText);
        apertureView.setText(apertureText);

        Log.d(logTag, "View data set");

        // An "action" extra equal to "share" shares the photo as soon as it has loaded and logs a
        // SHARE event with its id.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("action") != null && getIntent().getExtras().get("action").equals("share")) {
            ScreenUtils.shareWallpaper(this, photo);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, ((Photo) object).getId());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
            analytics.logEvent(String.valueOf(FirebaseAnalytics.Event.SHARE), bundle);
        }

        Pair<View, View> pair;
        // Each pair starts 100 px lower at alpha 0, then slides up and fades in over 300 ms after
        // a delay of 450 + i * 20 ms. With nine pairs, the last one starts at 610 ms.
        for (int i = 0; i < transitionPairs.size(); i++) {
            pair = transitionPairs.get(i);

            pair.first.setTranslationY(100);
            if (pair.second != null) {
                pair.second.setTranslationY(100);
            }

            pair.first.setAlpha(0);
            if (pair.second != null) {
                pair.second.setAlpha(0);
            }

            pair.first.animate()
                    .translationY(0).alpha(1).setStartDelay(450 + i * 20)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .setDuration(300)
                    .start();

            if (pair.second != null) {
                pair.second.animate()
                        .translationY(0).alpha(1).setStartDelay(450 + i * 20)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setDuration(300)
                        .start();
            }

            scrollView.scrollTo(0, 0);
            // On the last pair, nested scrolling is enabled, the ad is shown, and the content,
            // toolbar and FAB fade in from 0 after 450 ms.
            if (i == transitionPairs.size() - 1) {
                scrollView.setNestedScrollingEnabled(true);
                adView.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);

                contentLayout.setAlpha(0);
                toolbar.setAlpha(0);
                fab.setAlpha(0f);
                contentLayout.animate()
                        .alpha(1)
                        .setStartDelay(450)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setDuration(300)
                        .start();
                toolbar.animate()
                        .alpha(1)
                        .setStartDelay(450)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setDuration(300)
                        .start();
                fab.animate()
                        .alpha(1)
                        .setStartDelay(450)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setDuration(300)
                        .start();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The actions need the photo, which is null until doCallback has it.
        if (photo == null && id != android.R.id.home) {
            return true;
        }

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // On M and above, a missing permission either opens an explanation dialog, when the
            // rationale should be shown, or is requested with code 3. If it is already granted,
            // the picker opens directly. Below M, the picker always opens directly.
            case R.id.actionSetWallpaper:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.SET_WALLPAPER)) {
                            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(ImageDetails.this);
                            errorDialogBuilder.setTitle(R.string.error);
                            errorDialogBuilder.setMessage(R.string.permissionsExplanationSetWallpaper);
                            errorDialogBuilder.setNeutralButton(android.R.string.ok, new WallpaperPermissionClickListener(ImageDetails.this));
                            errorDialogBuilder.show();
                        } else { // Directly request the permission
                            Log.d(getClass().getSimpleName(), "Requesting permission");
                            requestPermissions(new String[]{Manifest.permission.SET_WALLPAPER}, 3);
                        }
                    } else {
                        Log.d(getClass().getSimpleName(), "Permission has already been granted");
                        openSetWallpaper();
                    }
                } else {
                    openSetWallpaper();
                }

                // This runs after the branch above, whichever path it took, so the MainActivity
                // helper is called with code 4 whenever the permission is still missing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
                    MainActivity.requestPermissionWithRationale(this, Manifest.permission.SET_WALLPAPER, 4);
                }

                return true;
            // Save follows the same pattern with the storage permission and code 2. Each direct
            // save logs a "saved_photo" event with the photo id.
            case R.id.actionSave:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(ImageDetails.this);
                            errorDialogBuilder.setTitle(R.string.error);
                            errorDialogBuilder.setMessage(R.string.permissionsExplanationSave);
                            errorDialogBuilder.setNeutralButton(android.R.string.ok, new StoragePermissionClickListener(ImageDetails.this));
                            errorDialogBuilder.show();
                        } else {
                            Log.d(getClass().getSimpleName(), "Requesting permission");
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        Log.d(getClass().getSimpleName(), "Permission has already been granted");
                        ScreenUtils.saveWallpaper(this, photo, coordinatorLayout);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                        analytics.logEvent("saved_photo", bundle);
                    }
                } else {
                    ScreenUtils.saveWallpaper(this, photo, coordinatorLayout);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                    analytics.logEvent("saved_photo", bundle);
                }

                return true;
            // Share also uses the storage permission, with code 1, but its dialog uses
            // StoragePermissionRetryClickListener. Each direct share logs a SHARE event.
            case R.id.actionShare:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(ImageDetails.this);
                            errorDialogBuilder.setTitle(R.string.error);
                            errorDialogBuilder.setMessage(R.string.permissionsExplanationSave);
                            errorDialogBuilder.setNeutralButton(android.R.string.ok, new StoragePermissionRetryClickListener(ImageDetails.this));
                            errorDialogBuilder.show();
                        } else {
                            Log.d(getClass().getSimpleName(), "Requesting permission");
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        Log.d(getClass().getSimpleName(), "Permission has already been granted");
                        ScreenUtils.shareWallpaper(this, photo);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                        analytics.logEvent(String.valueOf(FirebaseAnalytics.Event.SHARE), bundle);
                    }
                } else {
                    ScreenUtils.shareWallpaper(this, photo);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, photo.getId());
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "photo");
                    analytics.logEvent(String.valueOf(FirebaseAnalytics.Event.SHARE), bundle);
                }

                return true;
            case R.id.actionAdvancedShare:
                // A failure in the advanced share is printed, and the item still counts as
                // handled.
                try {
                    ScreenUtils.shareWallpaperAdvanced(this, photo);
                } catch (InterruptedException | ExecutionException | IOException e) {
                    e.printStackTrace();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The photo goes to SetWallpaper as the Serializable extra "photo". Code 22 links the result
     * back to onActivityResult.
     */
    private void openSetWallpaper() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo", photo);

        Intent intent = new Intent(this, SetWallpaper.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 22);
    }

    /**
     * Detaches the finishing listener from the content fade and clears the FAB animation, so the
     * exit runs only once.
     */
    static void clearTransitionState(ImageDetails details) {
        details.contentLayout.animate().setListener(null);
        details.fab.clearAnimation();
    }

    /**
     * A cancelled fade still reports its end afterwards; detaching the listener keeps that from
     * finishing a second time.
     */
    static void clearCancelledTransitionState(ImageDetails details) {
        clearTransitionState(details);
    }

    /**
     * True when x or x + 1 is even, which holds only for whole numbers. For example, 3.0 gives 4.0
     * % 2 == 0, while 1.5 fails both tests.
     */
    private boolean isWholeNumber(double x) {
        return x % 2 == 0 || (x + 1) % 2 == 0;
    }

    /**
     * Tries denominators from 2 upward until the denominator times the fractional part is whole.
     * Past 10000 it gives up and returns x as a decimal string.
     */
    private String toFraction(double x) {
        String result = "";
        int integer = (int) x, denominator = 2;
        double decNumber = x - integer;

        // For example, 1.25 has a fractional part of 0.25, which fails at 2 (0.5) and 3 (0.75) and
        // succeeds at 4, giving 1 * 4 + 1 = 5 and the result "5/4".
        if (integer >= 1) {
            while (!isWholeNumber(denominator * decNumber)) {
                if (denominator > 10000) {
                    return x + "";
                }
                denominator++;
            }

            // The whole part is folded into the numerator: 2.5 with denominator 2 becomes 2 * 2 + 1
            // = 5, giving "5/2".
            integer = integer * denominator + (int) (decNumber * denominator);
            result = integer + "/" + denominator;

        } else {
            // Below 1 the whole value is used. For example, 0.25 succeeds at denominator 4, giving
            // "1/4".
            while (!isWholeNumber(denominator * x)) {
                if (denominator > 10000) {
                    return x + "";
                }
                denominator++;
            }

            integer = (int) (denominator * x);
            result = integer + "/" + denominator;
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back key press goes to onBackPressed. Repeated events and all
        // other keys go to the default handling.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the content is not fully opaque, that is while it is still fading
        // in or already fading out, and ignored again once an exit has started.
        if (contentLayout.getAlpha() != 1 || isExiting) {
            return;
        }

        isExiting = true;
        // Fades the toolbar out over 300 ms. FadeOutRunnable runs as the fade starts.
        toolbar.animate()
                .alpha(0)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .setDuration(300)
                .withStartAction(new FadeOutRunnable(this))
                .start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered when the activity attaches to its window, after onCreate has
        // found appBarLayout.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means expanded, and a magnitude at or above the total scroll range means
        // collapsed. For example, with a range of 400, an offset of -400 is collapsed and -150 is
        // intermediate. The listener is notified only when the state changes.
        if (verticalOffset == 0) {
            if (scrollStateListener != null && offsetState != stateExpanded) {
                scrollStateListener.notifyValue(stateExpanded);
            }

            offsetState = stateExpanded;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (scrollStateListener != null && offsetState != stateCollapsed) {
                scrollStateListener.notifyValue(stateCollapsed);
            }

            offsetState = stateCollapsed;
        } else {
            if (scrollStateListener != null && offsetState != stateIntermediate) {
                scrollStateListener.notifyValue(stateIntermediate);
            }

            offsetState = stateIntermediate;
        }
    }
}
