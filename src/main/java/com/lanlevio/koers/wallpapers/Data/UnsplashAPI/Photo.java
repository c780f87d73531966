/*
 * Models an Unsplash photo that Gson fills from API JSON, and also serves as the request
 * descriptor for the photo endpoints. Static factories such as search, getFromCategory and
 * fromUsername build a fresh Photo, set one mode flag and a query string, wrap it with the
 * caller's callback in a QueueableTask, and hand that task to UnsplashOAUTHClient.executeMethod.
 * The overrides getURL, getRequestType and getReturnClass turn those flags into a path, an HTTP
 * verb and the type to parse the response into. getURL and getReturnClass clear some flags as they
 * run, so reading them again on the same instance can give a different result. Liking and unliking
 * chain a second fetch by id and pass that refreshed photo on, while the location and exif getters
 * fall back to placeholder values.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.utils.GsonExcluded;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Fields marked SerializedName take their values from API JSON; the fields marked GsonExcluded
 * hold request mode set by the factories and the long constructors.
 */
public class Photo extends BaseMethod implements Serializable
{
    //Variables used to generate url and do different things
    @SerializedName("current_user_collections")
    private List<Collection> current_user_collections;

    /**
     * Package-private, not private; it is the path segment for every id-based request and the only
     * field that equals compares.
     */
    @SerializedName("id")
    String id;

    /**
     * Set from JSON, or by fromUsername and getLikedPhotosFromUser; getURL takes the user-photos
     * branch only when this is non-null.
     */
    @SerializedName("username")
    private String username;

    /**
     * Never filled from JSON; only setCacheFile and the long constructors assign it.
     */
    @GsonExcluded
    private File cacheFile = null;


    /**
     * Mode flags are read by getURL in a fixed priority order, and when several are true the
     * earliest branch wins. getURL clears this flag, customSizePhoto and fromCategory once it has
     * used them.
     */
    @GsonExcluded
    private boolean needsToGetUserPhotos = false;

    @GsonExcluded
    private boolean customSizePhoto = false;

    /**
     * Cleared by getReturnClass rather than getURL, so getURL keeps building the custom-parameter
     * path until getReturnClass has run.
     */
    @GsonExcluded
    private boolean usesCustomParameters = false;

    /**
     * Like usesCustomParameters, this is cleared only by getReturnClass.
     */
    @GsonExcluded
    private boolean isSearching = false;

    /**
     * likePhoto and removeLike both map to the path /photos/{id}/like; only the verb chosen in
     * getRequestType differs between them.
     */
    @GsonExcluded
    private boolean likePhoto = false;

    @GsonExcluded
    private boolean removeLike = false;

    /**
     * Defaults to true, so a Photo with no other flag set resolves to /photos/{id}; the bare
     * /photos/ fallback is reached only when this is false.
     */
    @GsonExcluded
    private boolean fromId = true;

    /**
     * Paired with categoryId; set only by getFromCategory.
     */
    @GsonExcluded
    private boolean fromCategory = false;

    /**
     * Paired with curatedBatchId; set only by fromCuratedBatch, and getURL never clears it.
     */
    @GsonExcluded
    private boolean fromCuratedBatch = false;

    /**
     * Set by getLikedPhotosFromUser and never cleared.
     */
    @GsonExcluded
    private boolean getLikedPhotos = false;

    /**
     * Holds either Photo.class for single-photo requests or a java.lang.reflect.Type for
     * List<Photo> from a TypeToken, which is why the field is typed Object.
     */
    @GsonExcluded
    private Object returnClass = Photo.class;

    /**
     * Stays -1 until getFromCategory sets a real id; only the category path reads it.
     */
    @GsonExcluded
    private int categoryId = -1;

    @GsonExcluded
    private int curatedBatchId = -1;

    @SerializedName("color")
    private String color;
    /**
     * Floats, so customSizePhoto URLs print them with a decimal part (width 1080 gives w=1080.0),
     * and getRatio divides them without integer truncation.
     */
    @SerializedName("width")
    private float width;
    @SerializedName("height")
    private float height;

    @SerializedName("likes")
    private int likes;

    @SerializedName("downloads")
    private int downloads;

    /**
     * Gson binds these to top-level keys of these names only; the nested urls object is held
     * separately in the urls map.
     */
    @SerializedName("full")
    private String full_URL;

    @SerializedName("regular")
    private String regular_URL;
    @SerializedName("small")
    private String small_URL;
    @SerializedName("thumb")
    private String thumb_URL;
    @SerializedName("custom")
    private String custom_URL;
    @SerializedName("download")
    private String download_URL;

    /**
     * Bound to a top-level html key, whereas getHTMLUrl reads html from the links map instead.
     */
    @SerializedName("html")
    private String url;

    @SerializedName("self")
    private String apiSelfURL;

    @SerializedName("user")
    private User user;

    /**
     * Computed lazily by getRatio; a value of 0 means not yet computed.
     */
    @GsonExcluded
    private float ratio;

    @SerializedName("urls")
    private LinkedHashMap<String, String> urls;

    /**
     * likePhoto and removeLikePhoto overwrite this before their requests return.
     */
    @SerializedName("liked_by_user")
    private boolean liked_by_user;

    @SerializedName("exif")
    private LinkedHashMap<String, String> exif;

    @SerializedName("links")
    private LinkedHashMap<String, String> links;

    /**
     * Values are typed Object because Gson yields Strings for city and country but a LinkedTreeMap
     * for the nested position object; the location getters check each with instanceof.
     */
    @SerializedName("location")
    private LinkedHashMap<String, Object> location;

    /**
     * optimizeRAMUsage replaces these entries in place with id-only Category objects.
     */
    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public LinkedHashMap<String, String> getURLS() {
        return urls;
    }

    public LinkedHashMap<String, Object> getLocation() {
        return location;
    }

    /**
     * Throws NullPointerException when links was never filled, unlike the location and exif
     * getters, which guard against null.
     */
    public String getHTMLUrl() {
        return getLinks().get("html");
    }

    public boolean isLiked_by_user() {
        return liked_by_user;
    }

    /**
     * Copies each argument into the field of the same name. fromId is left at its default of true
     * and current_user_collections stays null. Map, list and File arguments are stored by
     * reference.
     */
    public Photo(String username, String id, boolean liked_by_user, String color, float width, float height, int likes, int downloads, String full_URL, String regular_URL, String small_URL, String thumb_URL, String custom_URL, String download_URL, String url, String apiSelfURL, User user, float ratio, LinkedHashMap<String, String> urls, LinkedHashMap<String, String> exif, LinkedHashMap<String, String> links, LinkedHashMap<String, Object> location, List<Category> categories, File cacheFile, boolean needsToGetUserPhotos, boolean customSizePhoto, boolean usesCustomParameters, boolean isSearching, boolean likePhoto, boolean removeLike, boolean fromCategory, boolean fromCuratedBatch, boolean getLikedPhotos, String customParameters, String searchParameters, Object returnClass, int categoryId, int curatedBatchId){
        this.username = username;
        this.id = id;
        this.liked_by_user = liked_by_user;
        this.color = color;
        this.width = width;
        this.height = height;
        this.likes = likes;
        this.downloads = downloads;
        this.full_URL = full_URL;
        this.regular_URL = regular_URL;
        this.small_URL = small_URL;
        this.thumb_URL = thumb_URL;
        this.custom_URL = custom_URL;
        this.download_URL = download_URL;
        this.url = url;
        this.apiSelfURL = apiSelfURL;
        this.user = user;
        this.ratio = ratio;
        this.urls = urls;
        this.exif = exif;
        this.links = links;
        this.location = location;
        this.categories = categories;
        this.cacheFile = cacheFile;
        this.needsToGetUserPhotos = needsToGetUserPhotos;
        this.customSizePhoto = customSizePhoto;
        this.usesCustomParameters = usesCustomParameters;
        this.isSearching = isSearching;
        this.likePhoto = likePhoto;
        this.removeLike = removeLike;
        this.fromCategory = fromCategory;
        this.fromCuratedBatch = fromCuratedBatch;
        this.getLikedPhotos = getLikedPhotos;
        this.customParameters = customParameters;
        this.searchParameters = searchParameters;
        this.returnClass = returnClass;
        this.categoryId = categoryId;
        this.curatedBatchId = curatedBatchId;
    }

    /**
     * Same as the constructor above, except liked_by_user is not taken and stays false.
     */
    public Photo(String username, String id, String color, float width, float height, int likes, int downloads, String full_URL, String regular_URL, String small_URL, String thumb_URL, String custom_URL, String download_URL, String url, String apiSelfURL, User user, float ratio, LinkedHashMap<String, String> urls, LinkedHashMap<String, String> exif, LinkedHashMap<String, String> links, LinkedHashMap<String, Object> location, List<Category> categories, File cacheFile, boolean needsToGetUserPhotos, boolean customSizePhoto, boolean usesCustomParameters, boolean isSearching, boolean likePhoto, boolean removeLike, boolean fromCategory, boolean fromCuratedBatch, boolean getLikedPhotos, String customParameters, String searchParameters, Object returnClass, int categoryId, int curatedBatchId){
        this.username = username;
        this.id = id;
        this.color = color;
        this.width = width;
        this.height = height;
        this.likes = likes;
        this.downloads = downloads;
        this.full_URL = full_URL;
        this.regular_URL = regular_URL;
        this.small_URL = small_URL;
        this.thumb_URL = thumb_URL;
        this.custom_URL = custom_URL;
        this.download_URL = download_URL;
        this.url = url;
        this.apiSelfURL = apiSelfURL;
        this.user = user;
        this.ratio = ratio;
        this.urls = urls;
        this.exif = exif;
        this.links = links;
        this.location = location;
        this.categories = categories;
        this.cacheFile = cacheFile;
        this.needsToGetUserPhotos = needsToGetUserPhotos;
        this.customSizePhoto = customSizePhoto;
        this.usesCustomParameters = usesCustomParameters;
        this.isSearching = isSearching;
        this.likePhoto = likePhoto;
        this.removeLike = removeLike;
        this.fromCategory = fromCategory;
        this.fromCuratedBatch = fromCuratedBatch;
        this.getLikedPhotos = getLikedPhotos;
        this.customParameters = customParameters;
        this.searchParameters = searchParameters;
        this.returnClass = returnClass;
        this.categoryId = categoryId;
        this.curatedBatchId = curatedBatchId;
    }

    /**
     * Built by ScreenUtils.toQueryString and appended directly after the path in getURL, so any
     * separator between path and query comes from this string.
     */
    @GsonExcluded
    private String customParameters;

    /**
     * Set only by search; the full search path is /photos/search/ followed by this string.
     */
    @GsonExcluded
    private String searchParameters;

    /**
     * Used by Gson and by the factories; every mode flag starts at its field default, so fromId is
     * the only one that is true.
     */
    public Photo(){}

    /**
     * Package-private shortcut that removeLikePhoto uses to target an existing id.
     */
    Photo(String id){
        this.id = id;
    }

    /**
     * Includes only id and username; no URL and no mode flag appears.
     */
    @Override
    public String toString() {
        String result = "--------Photo object--------\n";

        result += "id = " + this.id + "\n";
        result += "username = " + this.username + "\n";
        result += "----------------------";

        return result;
    }

    /**
     * Sets the flags to their defaults explicitly, so the request resolves to GET /photos/{id}
     * with returnClass Photo.class. Nothing is returned; the photo arrives only through
     * onCallback. likePhoto and removeLikePhoto use this to refetch.
     */
    public static void getById(final Context context, String id, final onCallback onCallback) throws IOException, ExecutionException, InterruptedException{
        Photo photo = new Photo();
        photo.id = id;
        photo.needsToGetUserPhotos = false;
        photo.customSizePhoto = false;
        photo.usesCustomParameters = false;
        photo.isSearching = false;
        photo.fromId = true;

        UnsplashOAUTHClient.with(context).executeMethod(new QueueableTask(photo, onCallback));
    }

    /**
     * Branch order is the priority: user photos, custom size, custom parameters, search, category,
     * curated batch, liked photos, like, unlike, by id, bare. Example: fromUsername("alice") gives
     * /users/alice/photos plus the query and clears the flag. A second call on the same instance
     * then falls through to the fromId branch and yields /photos/null, because id was never set.
     */
    @Override
    public String getURL() {
        String result = "";

        if (this.username != null && this.needsToGetUserPhotos) {
            // getReturnClass can also clear this flag when it runs first.
            this.needsToGetUserPhotos = false;
            result = String.format("/users/%s/photos%s", this.username, this.customParameters);
        } else if (this.customSizePhoto) {
            this.customSizePhoto = false;
            result = String.format("/photos/%s?w=%s&h=%s", this.id, this.width, this.height);
        } else if (this.usesCustomParameters) {
            // With no id this yields /photos plus the query, the list request used by getRecents
            // and getWithCustomParameters; the flag is left set for getReturnClass to clear.
            result = String.format("/photos/%s%s", this.id != null ? this.id : "", this.customParameters);
        } else if (this.isSearching) {
            // isSearching is likewise left set here; getReturnClass clears it.
            result = String.format("/photos/search/%s", this.searchParameters);
        } else if (this.fromCategory) {
            this.fromCategory = false;
            result = String.format("/categories/%s/photos%s", String.valueOf(this.categoryId), this.customParameters);
        } else if (this.fromCuratedBatch) {
            // fromCuratedBatch, getLikedPhotos, likePhoto and removeLike are never cleared, so
            // these paths repeat on every call.
            result = String.format("/curated_batches/%s/photos%s", String.valueOf(this.curatedBatchId), this.customParameters);
        } else if (this.getLikedPhotos) {
            result = String.format("/users/%s/likes", this.username);
        } else if (this.likePhoto){
            // Same path as the removeLike branch; getRequestType chooses POST or DELETE.
            result = String.format("/photos/%s/like", this.id);
        } else if (this.removeLike){
            result = String.format("/photos/%s/like", this.id);
        } else if (this.fromId){
            result = String.format("/photos/%s", this.id);
        } else {
            result = "/photos/";
        }

        return result;
    }

    public int getLikes() {
        return likes;
    }

    public int getDownloads() {
        return downloads;
    }

    //Helper functions

    @Override
    public Object getReturnClass() {

        // Clears at most one flag: the first true one among isSearching, usesCustomParameters and
        // needsToGetUserPhotos. For those modes, getURL has to be read before this method, because
        // afterwards getURL no longer sees the flag and takes another branch.
        if (this.isSearching) {
            this.isSearching = false;
        } else if (this.usesCustomParameters) {
            this.usesCustomParameters = false;
        } else if (this.needsToGetUserPhotos) {
            this.needsToGetUserPhotos = false;
        }

        return returnClass;
    }

    @Override
    public String getRequestType() {
        // likePhoto wins if both like flags are set; every other mode is sent as GET.
        return this.likePhoto ? "POST" : (this.removeLike ? "DELETE" : "GET");
    }

    /**
     * Instance method that ignores this Photo's state and delegates to the static fromUsername
     * with the user's username.
     */
    public QueueableTask fromUser(Context context, @NonNull User user, @Nullable int page, @Nullable int perPage, @NonNull onCallback onCallback) throws IOException, ExecutionException, InterruptedException{
        return fromUsername(context, user.getUsername(), page, perPage, onCallback);
    }

    /**
     * Builds a paged user-photos request; the task is passed to executeMethod before it is
     * returned.
     */
    public static QueueableTask fromUsername(Context context, @NonNull String username, @Nullable int page, @Nullable int perPage, @NonNull onCallback onCallback) throws IOException, ExecutionException, InterruptedException{
        Photo photo = new Photo();
        photo.username = username;
        photo.needsToGetUserPhotos = true;
        // The anonymous TypeToken subclass captures List<Photo>, so the response array is parsed
        // as a list instead of as one Photo.
        photo.returnClass = new TypeToken<List<Photo>>() {}.getType();

        LinkedHashMap<String, String> tempParams = new LinkedHashMap<>();
        // A page or per-page of 0 means unset, as in fromCuratedBatch: page 1 with 30 per page.
        tempParams.put("page", String.valueOf(page == 0 ? 1 : page));
        tempParams.put("per_page", String.valueOf(perPage == 0 ? 30 : perPage));

        photo.customParameters = ScreenUtils.toQueryString(tempParams);

        QueueableTask task = new QueueableTask(photo, onCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    /**
     * The annotations on primitive ints have no effect, since ints cannot be null; the 0 checks
     * below are what supply defaults. The path becomes /curated_batches/{id}/photos plus the
     * query.
     */
    public static QueueableTask fromCuratedBatch(Context context, @NonNull int id, @Nullable int page, @Nullable int perPage, @NonNull onCallback onCallback){
        Photo photo = new Photo();

        photo.curatedBatchId = id;
        photo.fromCuratedBatch = true;

        photo.returnClass = new TypeToken<List<Photo>>() {}.getType();

        // Example: page 0 and perPage 0 give page=1 and per_page=30, while page 3 and perPage 10
        // pass through unchanged; negative values also pass through.
        int perPageTemp = perPage == 0 ? 30 : perPage;
        int pageTemp = page == 0 ? 1 : page;

        LinkedHashMap<String, String> tempParams = new LinkedHashMap<>();
        tempParams.put("page", String.valueOf(pageTemp));
        tempParams.put("per_page", String.valueOf(perPageTemp));

        photo.customParameters = ScreenUtils.toQueryString(tempParams);

        QueueableTask task = new QueueableTask(photo, onCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    /**
     * Get a multitude of images from unsplash with custom parameters ("page" and "per_page" are keys that can be used).
     *
     * @param context context
     * @param parameters parameters
     * @param onCallback onCallback
     */
    public static QueueableTask getWithCustomParameters(Context context, @NonNull LinkedHashMap<String, String> parameters, @NonNull onCallback onCallback){
        // No id is set, so getURL's custom-parameter branch yields /photos followed by whatever
        // keys the map holds, in its insertion order.
        Photo photo = new Photo();
        photo.usesCustomParameters = true;
        photo.customParameters = ScreenUtils.toQueryString(parameters);
        photo.returnClass = new TypeToken<List<Photo>>() {}.getType();

        QueueableTask task = new QueueableTask(photo, onCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    public static QueueableTask getFromCategory(final Context context, @NonNull Category category, @Nullable int page, @Nullable int perPage, onCallback callback) throws IOException, ExecutionException, InterruptedException{

        // Ids below 2, including 0 and negatives, skip the category endpoint and return recent
        // photos instead; for example, id 1 goes to getRecents and id 2 to /categories/2/photos.
        if (category.getId() < 2)
            return getRecents(context, page, perPage, callback);

        Photo photo = new Photo();

        int perPageTemp = perPage == 0 ? 30 : perPage;
        int pageTemp = page == 0 ? 1 : page;

        LinkedHashMap<String, String> tempParams = new LinkedHashMap<>();
        tempParams.put("page", String.valueOf(pageTemp));
        tempParams.put("per_page", String.valueOf(perPageTemp));

        photo.customParameters = ScreenUtils.toQueryString(tempParams);
        photo.categoryId = category.getId();
        photo.fromCategory = true;
        photo.returnClass = new TypeToken<List<Photo>>() {}.getType();

        QueueableTask task = new QueueableTask(photo, callback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    /**
     * Only fills in page defaults, then reuses getWithCustomParameters, so the request path is
     * /photos plus the query.
     */
    public static QueueableTask getRecents(Context context, @Nullable int page, @Nullable int perPage, onCallback callback) throws IOException, ExecutionException, InterruptedException{

        int perPageTemp = perPage == 0 ? 30 : perPage;
        int pageTemp = page == 0 ? 1 : page;

        LinkedHashMap<String, String> tempParams = new LinkedHashMap<>();
        tempParams.put("page", String.valueOf(pageTemp));
        tempParams.put("per_page", String.valueOf(perPageTemp));

        return getWithCustomParameters(context, tempParams, callback);
    }

    /**
     * Sends no page or per_page, so the path is just /users/{username}/likes.
     */
    public static QueueableTask getLikedPhotosFromUser(Context context, @NonNull User user, @NonNull onCallback onCallback){
        Photo photo = new Photo();
        photo.username = user.getUsername();
        photo.getLikedPhotos = true;

        photo.returnClass = new TypeToken<List<Photo>>() {}.getType();

        QueueableTask task = new QueueableTask(photo, onCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    public static QueueableTask search(Context context, @NonNull String query, int page, int perPage, onCallback onCallback) throws UnsupportedEncodingException {
        Photo photo = new Photo();
        photo.isSearching = true;

        int perPageTemp = perPage == 0 ? 30 : perPage;
        int pageTemp = page == 0 ? 1 : page;

        LinkedHashMap<String, String> tempParams = new LinkedHashMap<>();
        // URLEncoder applies form encoding before toQueryString joins the pairs: spaces become +
        // and red,car becomes red%2Ccar.
        tempParams.put("query", URLEncoder.encode(query, "UTF-8"));
        tempParams.put("page", String.valueOf(pageTemp));
        tempParams.put("per_page", String.valueOf(perPageTemp));

        photo.searchParameters = ScreenUtils.toQueryString(tempParams);

        // Turns encoded commas back into literal commas, so red%2Ccar is sent as red,car; the
        // replace runs over the whole string, including page and per_page.
        photo.searchParameters = photo.searchParameters.replace("%2C", ",");

        photo.returnClass = new TypeToken<List<Photo>>() {}.getType();

        QueueableTask task = new QueueableTask(photo, onCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    /**
     * Sends POST /photos/{id}/like through a separate Photo that copies only the id, and marks
     * this instance liked immediately. When the response is a Photo, the callback refetches that
     * photo by id and passes the result to onCallback. Any other response means onCallback is
     * never called, yet liked_by_user stays true.
     */
    public QueueableTask likePhoto(final Context context, @NonNull final onCallback onCallback){
        Photo photo = new Photo();
        photo.id = this.id;
        photo.likePhoto = true;
        this.liked_by_user = true;

        onCallback myCallback = new onCallback() {
            @Override
            public void doCallback(Result result, Object data) {
                // Inside the callback, id is the enclosing Photo's field, read when the response
                // arrives.
                if (data != null && (data instanceof Photo)){
                    try {
                    Photo.getById(context, id, new onCallback() {
                        @Override
                        public void doCallback(Result result, Object data) {
                            onCallback.doCallback(result, data);
                        }
                    });
                    } catch (IOException | ExecutionException | InterruptedException e) {
                        // Exceptions from getById are printed and dropped, so onCallback is not
                        // called in that case.
                        e.printStackTrace();
                    }
                }
            }
        };


        QueueableTask task = new QueueableTask(photo, myCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    public QueueableTask removeLikePhoto(final Context context, @NonNull final onCallback onCallback){
        // Mirrors likePhoto using DELETE and clears liked_by_user at once. Unlike likePhoto, the
        // refetched result is forwarded only when it is a Photo.
        Photo photo = new Photo(this.getId());
        photo.removeLike = true;
        this.liked_by_user = false;

        onCallback myCallback = new onCallback() {
            @Override
            public void doCallback(Result result, Object data) {
                if (data != null && (data instanceof Photo)){
                    try {
                    Photo.getById(context, id, new onCallback() {
                        @Override
                        public void doCallback(Result result, Object data) {
                            if (data != null && (data instanceof Photo)) {
                                onCallback.doCallback(result, data);
                            }
                        }
                    });
                    } catch (IOException | ExecutionException | InterruptedException e) {
                        // As in likePhoto, a thrown exception leaves onCallback uncalled.
                        e.printStackTrace();
                    }
                }
            }
        };

        QueueableTask task = new QueueableTask(photo, myCallback);

        UnsplashOAUTHClient.with(context).executeMethod(task);

        return task;
    }

    public List<Collection> getCurrent_user_collections() {
        return current_user_collections;
    }

    public String getUsername() {
        return username;
    }

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getRegular_URL() {
        return regular_URL;
    }

    public String getSmall_URL() {
        return small_URL;
    }

    public String getThumb_URL() {
        return thumb_URL;
    }

    public String getCustom_URL() {
        return custom_URL;
    }

    public String getDownload_URL() {
        return download_URL;
    }

    public String getUrl() {
        return url;
    }

    public LinkedHashMap<String, String> getLinks() {
        return links;
    }

    public String getApiSelfURL() {
        return apiSelfURL;
    }

    public User getUser() {
        return user;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    /**
     * Computed on the first call and then cached, with 0 meaning not computed; for example, 1920
     * by 1080 gives about 1.7778. A height of 0 yields Infinity, or NaN when width is also 0, and
     * either value is cached because neither equals 0.
     */
    public float getRatio() {
        if (ratio != 0) {
            return ratio;
        } else {
            ratio = this.width / this.height;
        }
        return ratio;
    }

    /**
     * Returns the text "null", not a Java null, when location, the key or a String value is
     * missing.
     */
    public String getCity(){
        return
                (this.location != null
                        && !this.location.isEmpty()
                        && this.location.containsKey("city")
                        && this.location.get("city") != null
                        && this.location.get("city") instanceof String
                ) ?
                        (String) this.location.get("city")
                        : "null";
    }

    /**
     * Same fallback as getCity, applied to the country key.
     */
    public String getCountry(){
        return
                (this.location != null
                        && !this.location.isEmpty()
                        && this.location.containsKey("country")
                        && this.location.get("country") != null
                        && this.location.get("country") instanceof String
                ) ?
                        (String) this.location.get("country")
                        : "null";
    }

    /**
     * Gson parses a nested JSON object held in an Object-typed map as a LinkedTreeMap with Double
     * numbers, hence this unchecked cast; a missing or differently typed position gives a Java
     * null.
     */
    public LinkedTreeMap<String, Double> getPosition(){
        return
                (this.location != null
                        && !this.location.isEmpty()
                        && this.location.containsKey("position")
                        && this.location.get("position") instanceof LinkedTreeMap
                ) ?
                        (LinkedTreeMap<String, Double>) this.location.get("position")
                        : null;
    }

    /**
     * Returns 0.0 when position or latitude is missing, which cannot be told apart from a real 0.0
     * coordinate. The checks before getPosition ensure it returns non-null here.
     */
    public double getLatitude(){
        return
                (this.location != null
                        && !this.location.isEmpty()
                        && this.location.containsKey("position")
                        && this.location.get("position") != null
                        && this.location.get("position") instanceof LinkedTreeMap
                        && getPosition().get("latitude") != null
                ) ?
                        (getPosition().get("latitude"))
                        : 0.0;
    }

    /**
     * Same checks and 0.0 fallback as getLatitude, applied to longitude.
     */
    public double getLongitude(){
        return
                (this.location != null
                        && !this.location.isEmpty()
                        && this.location.containsKey("position")
                        && this.location.get("position") != null
                        && this.location.get("position") instanceof LinkedTreeMap
                        && getPosition().get("longitude") != null
                ) ?
                        (getPosition().get("longitude"))
                        : 0.0;
    }

    /**
     * exif values are typed String, so no instanceof check is needed; a missing make gives the
     * text "null".
     */
    public String getMake(){
        return
                (this.exif != null
                        && !this.exif.isEmpty()
                        && this.exif.containsKey("make")
                        && this.exif.get("make") != null
                ) ?
                        this.exif.get("make")
                        : "null";
    }

    /**
     * Same fallback as getMake, applied to the model key.
     */
    public String getModel(){
        return
                (this.exif != null
                        && !this.exif.isEmpty()
                        && this.exif.containsKey("model")
                        && this.exif.get("model") != null
                ) ?
                        this.exif.get("model")
                        : "null";
    }

    /**
     * Returns the exposure_time value as the API sent it, unparsed, or the text "null".
     */
    public String getExposureTime(){
        return
                (this.exif != null
                        && !this.exif.isEmpty()
                        && this.exif.containsKey("exposure_time")
                        && this.exif.get("exposure_time") != null
                ) ?
                        this.exif.get("exposure_time")
                        : "null";
    }

    /**
     * Returns the aperture value as raw text, or "null" when it is absent.
     */
    public String getAperture(){
        return
                (this.exif != null
                        && !this.exif.isEmpty()
                        && this.exif.containsKey("aperture")
                        && this.exif.get("aperture") != null
                ) ?
                        this.exif.get("aperture")
                        : "null";
    }

    /**
     * Returns the focal_length value as raw text, or "null" when it is absent.
     */
    public String getFocalLength(){
        return
                (this.exif != null
                        && !this.exif.isEmpty()
                        && this.exif.containsKey("focal_length")
                        && this.exif.get("focal_length") != null
                ) ?
                        this.exif.get("focal_length")
                        : "null";
    }

    /**
     * Returns the iso value as raw text, or "null" when it is absent.
     */
    public String getISO(){
        return
                (this.exif != null
                        && !this.exif.isEmpty()
                        && this.exif.containsKey("iso")
                        && this.exif.get("iso") != null
                ) ?
                        this.exif.get("iso")
                        : "null";
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Equality depends on id alone. A null argument gives false, any non-Photo argument throws
     * ClassCastException, and a null id on this side throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null){
            String idFromParameter = ((Photo)obj).getId();
            result = this.id.equals(idFromParameter);
        }

        return result;
    }

    /**
     * Replaces each Category with one built by Category.fromIdOptimizationOnly from its id,
     * keeping order and count. The ids are copied out first because the list is cleared before it
     * is refilled. Requires categories to be non-null and a list that supports clear and add.
     */
    public void optimizeRAMUsage(){
        int[] tempIds = new int[this.categories.size()];

        for (int i = 0; i < this.categories.size(); i++){
            tempIds[i] = this.categories.get(i).getId();
        }

        this.categories.clear();

        for (int id : tempIds){
            this.categories.add(Category.fromIdOptimizationOnly(id));
        }
    }
}
