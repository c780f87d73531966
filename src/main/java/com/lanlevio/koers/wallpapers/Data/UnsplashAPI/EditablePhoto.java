/*
 * Builds one Unsplash photo request that either uploads a new image file as a POST to /photos or
 * edits an existing photo's location and EXIF metadata as a PUT to /photos/{id}. getURL,
 * getRequestType and getHTTPBody each branch on the updatePhoto flag, which the updatePhoto method
 * sets to true along with the photo being edited. The uploadPhoto overloads first fill any empty
 * camera and location fields from the image file's own EXIF tags. Each entry point then wraps this
 * same instance in a QueueableTask and passes it to UnsplashOAUTHClient, so the request is built
 * from the fields as they stand at that point.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.content.Context;
import android.media.ExifInterface;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditablePhoto extends BaseMethod implements Serializable {
    final String crlf = "\r\n";
    final String twoHyphens = "--";
    private File fileToUpload;
    private Photo updatedPhoto;
    /**
     * False means a new upload. True means an edit of updatedPhoto, which must then be non-null
     * because getURL reads its id.
     */
    private boolean updatePhoto = false;
    /**
     * An empty or null value counts as not given, and the uploadPhoto overloads then try the
     * matching EXIF tag in the file.
     */
    private String latitude = "", longitude = "", name = "", city = "", country = "", confidential = "";
    private String make = "", model = "", exposure_time = "", aperture_value = "", focal_length = "", iso_speed_ratings = "";

    public EditablePhoto() {
    }

    public EditablePhoto(File fileToUpload, Photo updatedPhoto, boolean updatePhoto, String latitude,
                         String longitude, String name, String city, String country, String confidential,
                         String make, String model, String exposure_time, String aperture_value,
                         String focal_length, String iso_speed_ratings) {
        this.fileToUpload = fileToUpload;
        this.updatedPhoto = updatedPhoto;
        this.updatePhoto = updatePhoto;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.city = city;
        this.country = country;
        this.confidential = confidential;
        this.make = make;
        this.model = model;
        this.exposure_time = exposure_time;
        this.aperture_value = aperture_value;
        this.focal_length = focal_length;
        this.iso_speed_ratings = iso_speed_ratings;
    }

    @Override
    public String getURL() {
        // For an edit of a photo with id "abc" this gives "/photos/abc". A new upload goes to the
        // collection path.
        String str = "";
        if (updatePhoto)
            str = "/photos/" + updatedPhoto.getId();
        else
            str = "/photos";
        return str;
    }

    @Override
    public Object getReturnClass() {
        return Photo.class;
    }

    @Override
    public String getRequestType() {
        if (updatePhoto)
            return "PUT";
        else
            return "POST";
    }

    @Override
    public boolean hasHTTPBody() {
        // Depends on the file alone. It is false when no file was set or the path no longer
        // exists, whichever request type is chosen.
        return fileToUpload != null && fileToUpload.exists();
    }

    @Override
    public RequestBody getHTTPBody() {
        RequestBody requestBody = null;
        // An edit sends the same twelve form fields, six under location and six under exif, but
        // attaches no file part.
        if (updatePhoto)
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("location[latitude]", latitude)
                    .addFormDataPart("location[longitude]", longitude)
                    .addFormDataPart("location[name]", name)
                    .addFormDataPart("location[city]", city)
                    .addFormDataPart("location[country]", country)
                    .addFormDataPart("location[confidential]", confidential)
                    .addFormDataPart("exif[make]", make)
                    .addFormDataPart("exif[model]", model)
                    .addFormDataPart("exif[exposure_time]", exposure_time)
                    .addFormDataPart("exif[aperture_value]", aperture_value)
                    .addFormDataPart("exif[focal_length]", focal_length)
                    .addFormDataPart("exif[iso_speed_ratings]", iso_speed_ratings)
                    .build();
        else {
            // An upload adds the file as the "photo" part. Its content type is guessed from the
            // file name, so "beach.jpg" is sent as image/jpeg.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("location[latitude]", latitude)
                    .addFormDataPart("location[longitude]", longitude)
                    .addFormDataPart("location[name]", name)
                    .addFormDataPart("location[city]", city)
                    .addFormDataPart("location[country]", country)
                    .addFormDataPart("location[confidential]", confidential)
                    .addFormDataPart("exif[make]", make)
                    .addFormDataPart("exif[model]", model)
                    .addFormDataPart("exif[exposure_time]", exposure_time)
                    .addFormDataPart("exif[aperture_value]", aperture_value)
                    .addFormDataPart("exif[focal_length]", focal_length)
                    .addFormDataPart("exif[iso_speed_ratings]", iso_speed_ratings)
                    .addFormDataPart("photo", fileToUpload.getName(),
                            RequestBody
                                    .create(MediaType.parse(URLConnection
                                                    .guessContentTypeFromName(fileToUpload.getName())),
                                            fileToUpload)).build();
        }
        return requestBody;
    }

    /**
     * Stores the given file first, because both the EXIF read below and getHTTPBody use the field
     * rather than the parameter. The ExifInterface constructor reads the file, so an unreadable
     * path raises the declared IOException before any task is queued.
     */
    public QueueableTask uploadPhoto(Context context, File fileToUpload, onCallback onCallback)
            throws IOException {
        QueueableTask async = null;
        this.fileToUpload = fileToUpload;
        ExifInterface exif = new ExifInterface(this.fileToUpload.getAbsolutePath());
        String attribute = null;

        // Fall back to the location stored in the file when none was given
        if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()) {
            // Both coordinates are replaced together even if only one was missing, so the pair
            // always comes from one source. Either becomes empty when the tag is absent.
            attribute = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            latitude = attribute != null ? attribute : "";
            attribute = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            longitude = attribute != null ? attribute : "";
        }

        // getAttribute returns null for a missing tag, which leaves the field empty.
        if (make == null || make.isEmpty()) {
            // Each camera field is filled independently. A caller-supplied model is kept even when
            // the make comes from the file.
            attribute = exif.getAttribute(ExifInterface.TAG_MAKE);
            make = attribute != null ? attribute : "";
        }
        if (model == null || model.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_MODEL);
            model = attribute != null ? attribute : "";
        }
        if (exposure_time == null || exposure_time.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            exposure_time = attribute != null ? attribute : "";
        }
        if (aperture_value == null || aperture_value.isEmpty()) {
            // aperture_value is filled from the f-number tag, so a file reporting f/2.8 supplies
            // that reading here.
            attribute = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            aperture_value = attribute != null ? attribute : "";
        }
        if (focal_length == null || focal_length.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            focal_length = attribute != null ? attribute : "";
        }
        if (iso_speed_ratings == null || iso_speed_ratings.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            iso_speed_ratings = attribute != null ? attribute : "";
        }
        // The task holds this instance itself, so the request carries the fields exactly as filled
        // above.
        async = new QueueableTask(this, onCallback);
        UnsplashOAUTHClient.with(context).executeMethod(async);
        return async;
    }

    /**
     * Uses the file already given to the constructor. fileToUpload is dereferenced without a null
     * check, so it must be set before this is called.
     */
    public QueueableTask uploadPhoto(Context context, onCallback onCallback)
            throws IOException {
        QueueableTask async = null;
        String attribute = null;
        ExifInterface exif = new ExifInterface(fileToUpload.getAbsolutePath());

        // Fall back to the location stored in the file when none was given
        if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            latitude = attribute != null ? attribute : "";
            attribute = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            longitude = attribute != null ? attribute : "";
        }
        if (make == null || make.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_MAKE);
            make = attribute != null ? attribute : "";
        }
        if (model == null || model.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_MODEL);
            model = attribute != null ? attribute : "";
        }
        if (exposure_time == null || exposure_time.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            exposure_time = attribute != null ? attribute : "";
        }
        if (aperture_value == null || aperture_value.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            aperture_value = attribute != null ? attribute : "";
        }
        if (focal_length == null || focal_length.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            focal_length = attribute != null ? attribute : "";
        }
        if (iso_speed_ratings == null || iso_speed_ratings.isEmpty()) {
            attribute = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            iso_speed_ratings = attribute != null ? attribute : "";
        }
        // Queued the same way as the other overload once the shared EXIF fallback has run.
        async = new QueueableTask(this, onCallback);
        UnsplashOAUTHClient.with(context).executeMethod(async);
        return async;
    }

    /**
     * Switches this instance into edit mode and overwrites the coordinates and the six camera
     * fields with the photo's current values. Location name, city, country and confidential are
     * left as they were. A null photo queues nothing and returns null.
     */
    public QueueableTask updatePhoto(Context context, Photo updatedPhoto, onCallback onCallback) {
        QueueableTask async = null;

        if (updatedPhoto != null) {
            this.updatedPhoto = updatedPhoto;
            this.updatePhoto = true;
            // String.valueOf turns the coordinate values into the text sent as form fields.
            this.latitude = String.valueOf(updatedPhoto.getLatitude());
            this.longitude = String.valueOf(updatedPhoto.getLongitude());
            this.make = updatedPhoto.getMake();
            this.model = updatedPhoto.getModel();
            this.exposure_time = updatedPhoto.getExposureTime();
            this.aperture_value = updatedPhoto.getAperture();
            this.focal_length = updatedPhoto.getFocalLength();
            this.iso_speed_ratings = updatedPhoto.getISO();
            async = new QueueableTask(this, onCallback);
            UnsplashOAUTHClient.with(context).executeMethod(async);
        }
        return async;
    }
}
