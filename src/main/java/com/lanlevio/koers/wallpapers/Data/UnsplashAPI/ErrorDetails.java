/*
 * Flattens an API Error into plain display fields. fromError joins the errors array into one
 * message with ScreenUtils.arrayToString and copies the status and URL across. The user-friendly
 * message starts empty, and callers can fill it through its setter.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

public class ErrorDetails {
    private String errorMessage, URL;
    private String userFriendlyMessage;
    private int errorCode;

    public ErrorDetails(String errorMessage, int errorCode, String URL, String userFriendlyMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.URL = URL;
        this.userFriendlyMessage = userFriendlyMessage;
    }

    /**
     * A null error gives empty strings and code 0 instead of null, so callers can read the result
     * without a null check.
     */
    public static ErrorDetails fromError(Error error) {
        if (error != null)
            return new ErrorDetails(ScreenUtils.arrayToString(error.getError()), error.getStatus(), error.getURL(), "");
        else
            return new ErrorDetails("", 0, "", "");
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getUserFriendlyMessage() {
        return userFriendlyMessage;
    }

    public void setUserFriendlyMessage(String userFriendlyMessage) {
        this.userFriendlyMessage = userFriendlyMessage;
    }
}
