/*
 * Holds an API error response as Gson maps it from JSON: the HTTP status and the "errors" string
 * array. URL has no annotation, so Gson matches it by its own field name. toString lays the three
 * values out as a readable block.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import com.google.gson.annotations.SerializedName;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.io.Serializable;

public class Error implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("errors")
    private String[] error;
    private String URL;

    public Error(int status, String[] error, String URL) {
        this.status = status;
        this.error = error;
        this.URL = URL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String[] getError() {
        return error;
    }

    public void setError(String[] error) {
        this.error = error;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    @Override
    public String toString() {
        return "---------Error details-------" +
                "\nerror =\t" + ScreenUtils.arrayToString(error) +
                "\nstatus =\t" + status +
                "\nURL =\t" + URL +
                "\n----------------------";
    }

    /**
     * True only for status 401. A 403 or any other code returns false.
     */
    public boolean isAuthenticationError() {
        return (status == 401);
    }
}
