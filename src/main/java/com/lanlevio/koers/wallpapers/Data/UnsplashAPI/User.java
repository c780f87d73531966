/*
 * Models a user as deserialized by Gson and also acts as the request that fetches one. The
 * username picks the endpoint: "me" gives the signed-in user's profile, anything else gives that
 * user's public profile. getUser queues such a request through UnsplashOAUTHClient. For "me" it
 * wraps the caller's callback so a returned User is cached in the static field me. It answers
 * straight from that cache unless refreshMe has been set.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class User
        extends BaseMethod
        implements Serializable {
    /**
     * Static and shared, so refreshAtNextFetch on any instance forces the next getUser("me") to go
     * to the network.
     */
    static boolean refreshMe = false;
    /**
     * Cached current user, set by the "me" callback in getUser, by the own profile screen once its
     * photos load and by a saved profile edit. It is volatile so every thread sees the latest
     * reference.
     */
    public static volatile User me;
    @SerializedName("id")
    private String id = "";
    @SerializedName("username")
    private String username = "";
    @SerializedName("first_name")
    private String first_name = "";
    @SerializedName("last_name")
    private String last_name = "";
    @SerializedName("portfolio_url")
    private String portfolio_url = "";
    @SerializedName("bio")
    private String bio = "";
    @SerializedName("uploads_remaining")
    private int uploads_remaining = 0;
    @SerializedName("instagram_username")
    private String instagram_username = "";
    @SerializedName("location")
    private String location = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("self")
    private String self = "";
    @SerializedName("html")
    private String html = "";
    @SerializedName("photos")
    private List<Photo> photos = new ArrayList<>();
    @SerializedName("likes")
    private String likes = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("profile_image")
    private LinkedHashMap<String, String> profile_images = new LinkedHashMap<>();
    @SerializedName("current_user_collections")
    public List<Collection> collections = new ArrayList<>();
    @SerializedName("badge")
    public LinkedHashMap<String, String> badges = new LinkedHashMap<>();
    private boolean isMe = false;

    /**
     * Stores every list and map argument as given, and null is accepted. getProfileImage handles a
     * null profile_images map, but getPhotos and the other getters simply return whatever was
     * stored.
     */
    public User(String id,
                String username,
                String first_name,
                String last_name,
                String portfolio_url,
                String bio,
                int uploads_remaining,
                String instagram_username,
                String location,
                String email,
                String self,
                String html,
                List<Photo> photos,
                String likes,
                String name,
                LinkedHashMap<String, String> profile_images,
                boolean isMe) {
        this.id = id;
        this.username = username;
        this.first_name = first_name;
        this.last_name = last_name;
        this.portfolio_url = portfolio_url;
        this.bio = bio;
        this.uploads_remaining = uploads_remaining;
        this.instagram_username = instagram_username;
        this.location = location;
        this.email = email;
        this.self = self;
        this.html = html;
        this.photos = photos;
        this.likes = likes;
        this.name = name;
        this.profile_images = profile_images;
        this.isMe = isMe;
    }

    User() {
    }

    /**
     * Only the exact string "me" marks the user as the signed-in one; any other value is stored as
     * a username.
     */
    User(String username) {
        if (username.equals("me")) {
            this.isMe = true;
        }
        this.username = username;
    }

    public String getName() {
        return this.name;
    }

    public List<Collection> getCollections() {
        return this.collections;
    }

    /**
     * Returns null when the cached user is used. In that case the callback has already run
     * synchronously, with BaseMethod.OK, before this method returns.
     */
    public static QueueableTask getUser(final Context context,
                                        final String id,
                                        final onCallback callback) throws IOException, ExecutionException, InterruptedException {
        QueueableTask queueableTask = null;
        if (id.equals("me")) {
            onCallback cachingCallback = new onCallback() {
                @Override
                public void doCallback(Result result, Object object) {
                    // A "me" result that carries no User (a failure) is passed on as it came.
                    if (object != null && (object instanceof User)) {
                        me = (User) object;
                        callback.doCallback(result, me);
                        // Cleared only after a User actually arrives, so a failed fetch leaves the
                        // refresh pending for the next call.
                        refreshMe = false;
                    } else {
                        callback.doCallback(result, object);
                    }
                }
            };
            // Fetches when nothing is cached or a refresh was requested. Otherwise the cached
            // object is reused as is.
            if (me == null | refreshMe) {
                queueableTask = new QueueableTask(new User(id), cachingCallback);
                UnsplashOAUTHClient.with(context).executeMethod(queueableTask);

            } else {
                callback.doCallback(BaseMethod.OK, me);
            }
        } else {
            // For any other id, the value goes into username, so getURL builds "/users/<id>". The
            // caller's callback gets the result directly, with no caching.
            User user = new User();
            user.username = id;
            queueableTask = new QueueableTask(user, callback);
            UnsplashOAUTHClient.with(context).executeMethod(queueableTask);
        }

        return queueableTask;
    }

    public void refreshAtNextFetch() {
        refreshMe = true;
    }

    /**
     * Returns null when the map is null or empty, or lacks the needed key.
     */
    public String getProfileImage(String imageSize) {
        String imageUrl = null;

        // Named sizes are looked up directly. Any other string is used as a replacement, so
        // "h=256&w=256" turns a large url containing "h=128&w=128" into its 256-pixel form. A
        // large url without that text comes back unchanged.
        if (imageSize.equals("small")| imageSize.equals("medium")|imageSize.equals("large")) {
            if (profile_images == null || profile_images.isEmpty() || !profile_images.containsKey(imageSize)) {
                //do nothing
            } else {
                imageUrl = profile_images.get(imageSize);
            }
        } else     if (profile_images == null || profile_images.isEmpty() || !profile_images.containsKey("large")) {
                //do nothing
            } else {
                // Any other value replaces the size part of the large image url
                imageUrl = profile_images.get("large").replace("h=128&w=128",imageSize);
            }

        return imageUrl;
    }

    /**
     * Calls super.getURL() but ignores its result. Username "jdoe" gives "/users/jdoe", "me" gives
     * "/me" and also sets isMe, and a null username gives null.
     */
    @Override
    public String getURL() {
        super.getURL();
        if (this.username != null) {
            if (this.username.equals("me")) {
                this.isMe = true;
                return "/me";
            }
            return "/users/" + this.username;
        }
        return null;
    }

    @Override
    public Object getReturnClass() {
        return User.class;
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    public String getId() {
        return this.id;
    }

    public String getUsername() {
        return this.username;
    }

    public String getFirst_name() {
        return this.first_name;
    }

    public String getLast_name() {
        return this.last_name;
    }

    public String getPortfolio_url() {
        return this.portfolio_url;
    }

    public String getBio() {
        return this.bio;
    }

    public int getUploads_remaining() {
        return this.uploads_remaining;
    }

    public String getInstagram_username() {
        return this.instagram_username;
    }

    public String getLocation() {
        return this.location;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * Returns a new EditableUser built from this user.
     */
    public EditableUser edit() {
        return new EditableUser(this);
    }

    public boolean isMe() {
        return this.isMe;
    }

    public List<Photo> getPhotos() {
        return this.photos;
    }

    /**
     * Delegates to Photo.getLikedPhotosFromUser with this user.
     */
    public QueueableTask getLikedPhotos( Context context, onCallback callback) {
            return Photo.getLikedPhotosFromUser(context, this, callback);
    }
}
