/*
 * Maps a collection JSON object through Gson and also serves as a GET request descriptor, whose
 * URL and result type depend on flags set by the static factories. Each factory builds a fresh
 * Collection as the request and encodes page and per_page through ScreenUtils.buildQuery into
 * customParameters. It then sets the result type, wraps the request and callback in a
 * QueueableTask, hands that to UnsplashOAUTHClient and returns it. getCollections asks for the
 * curated list, getPhotosFromCollection for a collection's photos, and getCollectionById for one
 * collection. Equality compares ids only.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

@SuppressWarnings({"FieldCanBeLocal", "unused", "WeakerAccess"})
public class Collection extends BaseMethod implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("published_at")
    private String published_at;
    @SerializedName("downloads")
    private long downloads;
    @SerializedName("user")
    private User user;
    @SerializedName("description")
    private String description;
    @SerializedName("share_key")
    private String share_key;
    @SerializedName("private")
    private boolean private_collection;
    @SerializedName("total_photos")
    private int total_photos;
    @SerializedName("title")
    private String title;
    @SerializedName("curated")
    private boolean isCurated;
    @SerializedName("cover_photo")
    private Photo coverPhoto;
    @SerializedName("links")
    private LinkedHashMap<String, String> links;

    // Holds either a Class or a Gson Type from a TypeToken, so the caller can parse either a
    // single object or a list.
    private Object returnClass = Collection.class;

    private String customParameters;
    // Set only by getCollections, and it takes priority over every other branch in getURL.
    private boolean usesCustomParameters = false;
    // Set only by getPhotosFromCollection; when neither flag is set, the URL is built from id and
    // isCurated alone.
    private boolean gettingPhotos = false;

    // Checked in this order: custom parameters, then the photo listing, then id 0 for the curated
    // list, then a single collection, curated or not. The first two branches put customParameters
    // into the URL.
    @Override
    public String getURL() {
        // Example: id 42, not curated, gettingPhotos set, gives "/collections/42/photos" followed
        // by the query. getCollectionById sets neither flag, so its URL carries no query: id 42
        // curated gives "/collections/curated/42".
        return usesCustomParameters ? String.format("/collections/curated/%s", customParameters) :
                gettingPhotos ? (isCurated ? String.format("/collections/curated/%s/photos%s", id, customParameters) : String.format("/collections/%s/photos%s", id, customParameters)) :
                        (id == 0) ? "/collections/curated" :
                                isCurated ? String.format("/collections/curated/%s", id) :
                                        String.format("/collections/%s", id);
    }

    @Override
    public Object getReturnClass() {
        return returnClass;
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    public Collection(int id, String published_at, long downloads, User user, LinkedHashMap<String, String> links) {
        this.id = id;
        this.published_at = published_at;
        this.downloads = downloads;
        this.user = user;
        this.links = links;
    }

    // Used by the factories to build request objects, which they then fill field by field.
    public Collection() {
    }

    // The ints can never be null, so 0 acts as "use the default": page 0 and perPage 0 become
    // page=1 and per_page=30.
    public static QueueableTask getCollections(Context caller, @Nullable int page, @Nullable int perPage, onCallback callback) throws IOException, ExecutionException, InterruptedException {
        Collection method = new Collection();
        method.usesCustomParameters = true;
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("page", String.valueOf(page == 0 ? 1 : page));
        data.put("per_page", String.valueOf(perPage == 0 ? 30 : perPage));
        method.customParameters = ScreenUtils.buildQuery(data);
        // The anonymous TypeToken subclass captures the generic List<Collection> type, which a
        // bare Class cannot express.
        method.returnClass = new TypeToken<List<Collection>>() {
        }.getType();
        QueueableTask task = new QueueableTask(method, callback);
        UnsplashOAUTHClient.with(caller).executeMethod(task);
        return task;
    }

    public int getId() {
        return id;
    }

    public String getPublished_at() {
        return published_at;
    }

    public long getDownloads() {
        return downloads;
    }

    public User getUser() {
        return user;
    }

    public String getDescription() {
        return description;
    }

    public String getShare_key() {
        return share_key;
    }

    public boolean isPrivate_collection() {
        return private_collection;
    }

    public int getTotal_photos() {
        return total_photos;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurated() {
        return isCurated;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public LinkedHashMap<String, String> getLinks() {
        return links;
    }

    // Delegates to the static form with this collection.
    public QueueableTask getPhotosFromCollection(Context caller, @Nullable int page, @Nullable int perPage, onCallback callback) {
        return Collection.getPhotosFromCollection(caller, this, page, perPage, callback);
    }

    // Copies only id and isCurated from the given collection; isCurated decides between the
    // curated and plain photo paths.
    public static QueueableTask getPhotosFromCollection(Context caller, @NonNull Collection collection, @Nullable int page, @Nullable int perPage, onCallback callback) {
        Collection method = new Collection();
        method.id = collection.id;
        method.isCurated = collection.isCurated;
        method.gettingPhotos = true;
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("page", String.valueOf(page == 0 ? 1 : page));
        data.put("per_page", String.valueOf(perPage == 0 ? 30 : perPage));
        method.customParameters = ScreenUtils.buildQuery(data);
        method.returnClass = new TypeToken<List<Photo>>() {
        }.getType();
        QueueableTask task = new QueueableTask(method, callback);
        UnsplashOAUTHClient.with(caller).executeMethod(task);
        return task;
    }

    // Page values are encoded, but getURL ignores customParameters on this path because neither
    // flag is set; the result is a single Collection.
    public static QueueableTask getCollectionById(Context caller, @NonNull int id, @Nullable boolean isCurated, @Nullable int page, @Nullable int perPage, onCallback callback) {
        Collection method = new Collection();
        method.id = id;
        method.isCurated = isCurated;
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("page", String.valueOf(page == 0 ? 1 : page));
        data.put("per_page", String.valueOf(perPage == 0 ? 30 : perPage));
        method.customParameters = ScreenUtils.buildQuery(data);
        method.returnClass = Collection.class;
        QueueableTask task = new QueueableTask(method, callback);
        UnsplashOAUTHClient.with(caller).executeMethod(task);
        return task;
    }

    // Two collections are equal when their ids match, whatever their other fields hold; null or
    // any other type gives false.
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Collection)) {
            return false;
        }
        return this.id == ((Collection) obj).getId();
    }
}
