/*
 * Screen for preparing a photo upload. The user picks or shares an image, which uCrop crops into a
 * file in the upload directory. EXIF GPS data and reverse geocoding prefill the location fields.
 * The upload menu item starts the UploadPhoto service with a Bundle of form values and EXIF data,
 * then hands the crop Uri to registered listeners. onCreate applies the saved theme and resolves
 * colors before super.onCreate, starts the token fetch and handles an ACTION_SEND image share.
 * onActivityResult handles the pick with request code 2 and the crop result, storing the crop Uri
 * that uploading requires.
 */
package com.lanlevio.koers.wallpapers;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.services.UploadListener;
import com.lanlevio.koers.wallpapers.services.UploadPhoto;
import com.lanlevio.koers.wallpapers.utils.CrashApplication;
import com.lanlevio.koers.wallpapers.utils.FractionParser;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * UploadActivity is the activity to present uploading a new photo
 */

public class UploadActivity extends AppCompatActivity implements UploadListener {
    /**
     * Static and built by string concatenation onto the external storage directory, so every
     * instance shares this path.
     */
    public static File uploadDirectory = new File(Environment.getExternalStorageDirectory() + "/Wallpapers/Uploaded images/");
    /**
     * Reassigned by every startCropActivity call. The name is filePrefix plus the source
     * extension, so for example every JPEG crop writes upload.jpg.
     */
    public static File croppedFile;
    public static String filePrefix = "upload";
    /**
     * Package-private so TokenFetchListener can log under the same tag.
     */
    final String logTag = UploadActivity.class.getSimpleName();
    private CoordinatorLayout coordinatorLayout;
    private ImageButton photoButton;
    /**
     * Package-private so the field watchers in this package can measure and resize them.
     */
    EditText areaField, cityField, countryField, longitudeField, latitudeField;
    int colorPrimaryDark, colorAccent, colorSecondary, colorText;
    /**
     * Set to this in onCreate. TokenFetchListener reads it to reach UnsplashOAUTHClient.
     */
    Context context;
    private CheckBox confidentialBox;
    /**
     * Holds the picked image's metadata. It is null until a read succeeds and is read again when
     * uploading.
     */
    private ExifInterface exif;
    /**
     * Stays null until a crop returns RESULT_OK; uploading does nothing while it is null.
     */
    private Uri cropUri;
    /**
     * Set only from EXIF GPS data. When null, the upload Bundle has no latitude or longitude.
     */
    private LatLng location;
    /**
     * Every access locks on the list itself. Listeners are only added, never removed, in this
     * class.
     */
    private final List<UploadUriCallback> uploadListeners = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult");

        // The Uri's path is treated as a file path. If ExifInterface can't read it, the
        // IOException is only printed.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                String imagePath = new File(data.getData().getPath()).getAbsolutePath();
                try {
                    exif = new ExifInterface(imagePath);
                    Log.d(logTag, exif.getAttribute(ExifInterface.TAG_MAKE) + "\t" + exif.getAttribute(ExifInterface.TAG_MODEL));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                float[] latLong = {0, 0};
                // getLatLong fills the array with latitude then longitude and returns false when
                // the image has no GPS tags, leaving the fields untouched.
                if (exif != null && exif.getLatLong(latLong)) {
                    latitudeField.setText(String.valueOf(latLong[0]));
                    longitudeField.setText(String.valueOf(latLong[1]));
                    location = new LatLng(latLong[0], latLong[1]);
                    updateAddressFields(location);
                }
                if (selectedImage != null) {
                    // Registers this activity with UploadPhoto before the crop starts, so the
                    // crop-error dispatch below comes after registration.
                    UploadPhoto.registerCropCallback(getApplicationContext(), this);
                    startCropActivity(data.getData());
                } else {
                    Snackbar.make(coordinatorLayout, R.string.failed_upload, Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            // Result code 96 reports a failed crop
            UploadPhoto.dispatchCropError(data);
        }
        // Request code 69 is the crop request
        if (requestCode == UCrop.REQUEST_CROP) {
            // Runs for every crop result, including the error case dispatched above. Only
            // RESULT_OK changes any state.
            Log.d(logTag, "onActivityResult, crop");
            if (resultCode == RESULT_OK) {
                final Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(data);
                if (resultUri != null && !resultUri.getPath().equals("")) {

                }
                // The preview and cropUri both take the crop output. A non-null cropUri is what
                // lets the upload menu item act.
                photoButton.setImageURI(resultUri);
                cropUri = resultUri;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        new CrashApplication().onCreate();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Checking first keeps the manifest theme when nothing is saved, instead of calling
        // setTheme(0).
        if (preferences.contains("themeId")) {
            setTheme(preferences.getInt("themeId", 0));
        }

        // The theme is applied above before these lookups, so the colors come from the chosen
        // theme.
        TypedValue typedValueColorPrimaryDark = new TypedValue();
        TypedValue typedValueColorAccent = new TypedValue();
        TypedValue typedValueColorSecondary = new TypedValue();
        TypedValue typedValueColorText = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValueColorPrimaryDark, true);
        getTheme().resolveAttribute(R.attr.colorAccent, typedValueColorAccent, true);
        // Resolves colorAccent into the secondary slot, so colorSecondary holds the same color as
        // colorAccent.
        getTheme().resolveAttribute(R.attr.colorAccent, typedValueColorSecondary, true);
        getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValueColorText, true);
        this.colorPrimaryDark = ContextCompat.getColor(this, typedValueColorPrimaryDark.resourceId);
        this.colorAccent = ContextCompat.getColor(this, typedValueColorAccent.resourceId);
        this.colorSecondary = ContextCompat.getColor(this, typedValueColorSecondary.resourceId);
        this.colorText = ContextCompat.getColor(this, typedValueColorText.resourceId);


        // Runs after setTheme, which has to happen before setContentView inflates views.
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        setContentView(R.layout.activity_upload);
        context = this;
        // quickInitialize also locks on its context, which here is this. Java monitors are
        // re-entrant, so the nested lock does not block.
        synchronized (this) {
            quickInitialize(this, new TokenFetchListener(this));

            final Intent intent = getIntent();
            // Only a shared item with an image/ MIME type is cropped. The first ClipData item is
            // preferred, falling back to getData().
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)
                    && intent.getType().startsWith("image/")) {
                Uri sharedUri = null;
                final ClipData.Item clipDataItem = intent.getClipData().getItemAt(0);
                if (clipDataItem != null) {
                    sharedUri = clipDataItem.getUri();
                } else if (intent.getData() != null) {
                    sharedUri = intent.getData();
                }

                if (sharedUri != null) {
                    // Sends the task to the background, then opens the crop screen for the shared
                    // image.
                    moveTaskToBack(true);
                    startCropActivity(sharedUri);
                }
            }
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_layout);
        photoButton = (ImageButton) findViewById(R.id.photo_button);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        areaField = (EditText) findViewById(R.id.area_value);
        cityField = (EditText) findViewById(R.id.city_value);
        countryField = (EditText) findViewById(R.id.country_value);
        longitudeField = (EditText) findViewById(R.id.longitude_value);
        latitudeField = (EditText) findViewById(R.id.latitude_value);
        confidentialBox = (CheckBox) findViewById(R.id.confidential_value);


        // Each watcher keeps this activity and reads its field on every change, so the fields must
        // be found first.
        setupTextWatchers();

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoButton.setOnClickListener(new PhotoButtonClickListener(this));
    }

    /**
     * Rewrites the coordinate fields, then reverse-geocodes at most one address.
     * Geocoder.getFromLocation runs synchronously on the calling thread. The area prefers the
     * sub-admin area and falls back to the thoroughfare. An IOException is printed and leaves the
     * address fields as they were.
     */
    private void updateAddressFields(LatLng latLng) {
        latitudeField.setText(String.valueOf(latLng.latitude));
        latitudeField.clearFocus();
        longitudeField.setText(String.valueOf(latLng.longitude));
        longitudeField.clearFocus();

        // creates the reverse geocoding object
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;

        // attempt to get a reverse geocoded location
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            // if there's a result, fill the address fields with it
            if (addresses != null && !addresses.isEmpty()) {
                areaField.setText((addresses.get(0).getSubAdminArea() == null) ? addresses.get(0).getThoroughfare() : addresses.get(0).getSubAdminArea());
                cityField.setText(addresses.get(0).getLocality());
                countryField.setText(addresses.get(0).getCountryName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each location field gets its own watcher bound to this activity. Longitude uses
     * AutoFitTextWatcher.
     */
    private void setupTextWatchers() {
        areaField.addTextChangedListener(new LocationNameWatcher(this));
        cityField.addTextChangedListener(new CityWatcher(this));
        countryField.addTextChangedListener(new CountryWatcher(this));
        latitudeField.addTextChangedListener(new LatitudeWatcher(this));
        longitudeField.addTextChangedListener(new AutoFitTextWatcher(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload, menu);
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false when upload is tapped before a crop exists, so the tap counts as unhandled.
        boolean processed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_upload:
                if (cropUri != null) {
                    final Intent uploadIntent = new Intent(this, UploadPhoto.class);
                    final Bundle bundle = new Bundle();
                    // Every value is stored as a string, so confidential becomes "true" or
                    // "false".
                    bundle.putString("name", areaField.getText().toString());
                    if (location != null) {
                        bundle.putString("latitude", String.valueOf(location.latitude));
                        bundle.putString("longitude", String.valueOf(location.longitude));
                    }
                    bundle.putString("city", cityField.getText().toString());
                    bundle.putString("country", countryField.getText().toString());
                    bundle.putString("confidential", String.valueOf(confidentialBox.isChecked()));

                    //EXIF data
                    if (exif != null) {
                        bundle.putString("make", exif.getAttribute(ExifInterface.TAG_MAKE));
                        bundle.putString("model", exif.getAttribute(ExifInterface.TAG_MODEL));
                        bundle.putString("exposure_time", exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                        // The aperture_value key carries the F-number tag.
                        bundle.putString("aperture_value", exif.getAttribute(ExifInterface.TAG_F_NUMBER));
                        if (exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH) != null) {
                            // EXIF stores focal length as a rational string. It goes through
                            // FractionParser and is stored as the string of its doubleValue.
                            bundle.putString("focal_length", String.valueOf(FractionParser.parse(exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)).doubleValue()));
                        }
                        bundle.putString("iso_speed_ratings", exif.getAttribute(ExifInterface.TAG_ISO));
                    }
                    // The crop output travels as a File, built from the Uri's path.
                    bundle.putSerializable("photo", new File(cropUri.getPath()));
                    uploadIntent.putExtras(bundle);

                    startService(uploadIntent);

                    // The lock matches addUploadListener, so adds from other threads wait until
                    // every listener has received cropUri.
                    synchronized (uploadListeners) {
                        for (int i = 0, s = uploadListeners.size(); i < s; i++) {
                            uploadListeners.get(i).onUriReady(cropUri);
                        }
                        processed = true;
                    }
                }
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    /**
     * The extension keeps the dot: "/x/pic.jpg" gives ".jpg". A path without a '.', as gallery
     * content URIs have, gives ".jpg".
     */
    private void startCropActivity(@NonNull Uri uri) {
        Log.d(logTag, "startCropActivity");
        // @NonNull is not enforced at runtime, so the null check still guards the call.
        if (uri != null) {
            String extension = uri.getPath().lastIndexOf(".") < 0 ? ".jpg" : uri.getPath().substring(uri.getPath().lastIndexOf("."), uri.getPath().length());
            if (!uploadDirectory.exists()) {
                uploadDirectory.mkdirs();
            }
            croppedFile = new File(uploadDirectory, filePrefix + extension);

            com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(uri, Uri.fromFile(croppedFile));
            com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
            // The PNG and quality-100 settings below are set again later; the crop is written as
            // JPEG, the later format.
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setCompressionQuality(100);
            // One gesture set per uCrop tab: scale-only, rotate-only, and all gestures on the
            // aspect-ratio tab.
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
            // Integer.MAX_VALUE removes the options' cap on the decoded bitmap size.
            options.setMaxBitmapSize(Integer.MAX_VALUE);
            options.setToolbarColor(colorAccent);
            options.setStatusBarColor(colorPrimaryDark);
            options.setActiveWidgetColor(colorSecondary);
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(100);
            uCrop.withOptions(options);
            // The result comes back to onActivityResult with UCrop.REQUEST_CROP.
            uCrop.start(this);
        }
    }

    private void quickInitialize(final Context context, final UnsplashOAUTHClient.OnTokenFetched onTokenFetched) {
        // Locks on the given context. From onCreate this is the activity, whose monitor is already
        // held.
        synchronized (context) {
            Log.d(logTag, "quickInitialize started");
            // Passes the listener to UnsplashOAUTHClient. TokenFetchListener removes itself after
            // the first token it receives.
            UnsplashOAUTHClient.with(context, onTokenFetched);
        }
    }

    /**
     * Safely adds a new listener that receives the uri of the cropped image when it is uploaded
     */
    public void addUploadListener(final UploadUriCallback listener) {
        // Shares its lock with the notify loop in onOptionsItemSelected.
        synchronized (uploadListeners) {
            uploadListeners.add(listener);
        }
    }

    @Override
    public void showMessageResource(@StringRes int message) {
        // Uses the short duration; crop error text below gets the long one.
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String cropError) {
        Snackbar.make(coordinatorLayout, cropError, Snackbar.LENGTH_LONG).show();
    }
}
