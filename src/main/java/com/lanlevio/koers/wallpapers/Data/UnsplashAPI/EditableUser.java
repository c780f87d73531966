/*
 * Edits a user profile. The chained setters fill the fields on one instance, and commitChanges
 * queues that instance as a PUT through UnsplashOAUTHClient. The changed values travel in the URL
 * as an encoded query string built by getRequestBody, not in an HTTP body. getURL chooses between
 * /me and /users/{username}. commitChanges always sets isMe to true first, so every request it
 * sends goes to /me.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.content.Context;
import android.net.Uri;

import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class EditableUser extends User implements Serializable {
    /**
     * These fields are declared here apart from User's own, and getRequestBody reads only these.
     */
    private String username, firstname, last_name, portfolio_url, bio, instagram_username, location, email;
    private int uploads_remaining;
    private boolean isMe;
    private String requestBody;

    /**
     * Only username reaches the superclass. The local fields stay null, so getRequestBody yields
     * just "?" until the setters run.
     */
    public EditableUser(String username) {
        super(username);
    }

    public EditableUser(String username, String firstname, String last_name, String portfolio_url,
                        String bio, int uploads_remaining, String instagram_username, String location,
                        String email, String requestBody, boolean isMe) {
        this.username = username;
        this.firstname = firstname;
        this.last_name = last_name;
        this.portfolio_url = portfolio_url;
        this.bio = bio;
        this.uploads_remaining = uploads_remaining;
        this.instagram_username = instagram_username;
        this.location = location;
        this.email = email;
        this.requestBody = requestBody;
        this.isMe = isMe;
    }

    public EditableUser(User user) {
        super(user.getUsername());
        if (user != null) {
            this.username = user.getUsername();
            this.firstname = user.getFirst_name();
            this.last_name = user.getLast_name();
            this.portfolio_url = user.getPortfolio_url();
            this.bio = user.getBio();
            this.uploads_remaining = user.getUploads_remaining();
            this.instagram_username = user.getInstagram_username();
            this.location = user.getLocation();
            this.email = user.getEmail();
            this.isMe = user.isMe();
        }
    }

    public QueueableTask commitChanges(Context context, onCallback onCallback) throws java.io.IOException, java.util.concurrent.ExecutionException, InterruptedException {
        // Forcing isMe makes getURL target the signed-in account's own profile, whatever username
        // holds.
        isMe = true;
        QueueableTask async = new QueueableTask(this, onCallback);
        UnsplashOAUTHClient.with(context).executeMethod(async);
        return async;
    }

    @Override
    public String getRequestType() {
        return "PUT";
    }

    @Override
    public String getURL() {
        String url = null;

        // With a first name "Ann" and bio "Hi there" this gives
        // "/me?first_name=Ann&bio=Hi%20there".
        if (isMe)
            url = "/me" + getRequestBody();
        else
            url = "/users/" + username + getRequestBody();
        return url;
    }

    public String getRequestBody() {
        // LinkedHashMap keeps insertion order, so parameters appear in the order of the checks
        // below.
        Map<String, String> bodies = new LinkedHashMap<>();

        // Null and empty values are both skipped, so the request leaves such a field out rather
        // than clearing it. Each kept value is percent-encoded with Uri.encode.
        if (username != null && !username.equals(""))
            bodies.put("username", Uri.encode(username));
        if (firstname != null && !firstname.equals(""))
            bodies.put("first_name", Uri.encode(firstname));
        if (last_name != null && !last_name.equals(""))
            bodies.put("last_name", Uri.encode(last_name));
        if (portfolio_url != null && !portfolio_url.equals(""))
            bodies.put("portfolio_url", Uri.encode(portfolio_url));
        if (bio != null && !bio.equals(""))
            bodies.put("bio", Uri.encode(bio));
        if (instagram_username != null && !instagram_username.equals(""))
            bodies.put("instagram_username", Uri.encode(instagram_username));
        if (location != null && !location.equals(""))
            bodies.put("location", Uri.encode(location));
        if (email != null && !email.equals(""))
            bodies.put("email", Uri.encode(email));
        String body;
        // With no field set, the loop never runs and the result is the bare "?".
        String query = "?";
        Iterator<String> iterator = bodies.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            body = key + "=" + bodies.get(key);
            // "&" is added only when another key follows, so two keys give "?a=1&b=2" with no
            // trailing separator.
            query = query + body + (iterator.hasNext() ? "&" : "");
        }

        return query;
    }

    /**
     * Each setter returns this so calls can chain before commitChanges.
     */
    public EditableUser setUsername(String username) {
        this.username = username;
        return this;
    }

    public EditableUser setFirstname(String firstname) {
        this.firstname = firstname;
        return this;
    }

    public EditableUser setLast_name(String last_name) {
        this.last_name = last_name;
        return this;
    }

    public EditableUser setPortfolio_url(String portfolio_url) {
        this.portfolio_url = portfolio_url;
        return this;
    }

    public EditableUser setBio(String bio) {
        this.bio = bio;
        return this;
    }

    public EditableUser setInstagram_username(String instagram_username) {
        this.instagram_username = instagram_username;
        return this;
    }

    public EditableUser setLocation(String location) {
        this.location = location;
        return this;
    }

    public EditableUser setEmail(String email) {
        this.email = email;
        return this;
    }
}
