// Stand-in for Google app indexing's Action (com.google.android.gms:play-services-appindexing, not served).
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Only holds the four values newAction is given.
 */
public final class Action {
    public final String type;
    public final String name;
    public final Uri webUrl;
    public final Uri appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type;
        this.name = name;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type, name, webUrl, appUri);
    }
}
