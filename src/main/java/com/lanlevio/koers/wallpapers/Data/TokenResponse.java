/*
 * Holds one OAuth-style token, with fields mapped to JSON keys through Gson, as a process-wide
 * singleton, and sorts it into one of four states from its creation time and lifetime. checkToken
 * measures the token against the current time in seconds. It runs in the full constructor, in
 * setSingleton and in getTokenState, so tokenState keeps its last result between those calls.
 * getAccess_token hands out the access token while the token is valid, the refresh token in the
 * window after expiry, and an empty string otherwise. with, make and setSingleton create or
 * replace the shared instance, while getSingleton never stores one.
 */
package com.lanlevio.koers.wallpapers.Data;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    public static int STATE_VALID = 0;
    public static int STATE_PARTIALLY_EXPIRED = -1;
    public static int STATE_TOTALLY_EXPIRED = -2;
    public static int STATE_NOT_VALID = -3;

    /**
     * Instances from the no-argument constructor, such as the blank one from getSingleton, report
     * VALID here until checkToken first runs.
     */
    private int tokenState = STATE_VALID;

    @SerializedName("access_token")
    private String access_token = "";
    @SerializedName("token_type")
    private String token_type = "";
    @SerializedName("expires_in")
    private int expires_in = 0;
    @SerializedName("refresh_token")
    private String refresh_token = "";
    @SerializedName("scope")
    private String scope = "";
    @SerializedName("created_at")
    private long created_at = 0;

    /**
     * Set only by checkToken, in seconds since the epoch, and read by the three expiry tests,
     * which compare it with created_at plus expires_in as seconds.
     */
    long currentTime;

    /**
     * volatile so the double-checked locking in with sees a fully built instance from another
     * thread.
     */
    static volatile TokenResponse singleton;

    private TokenResponse(String access_token, String token_type, int expires_in, String refresh_token, String scope, long created_at) {
        this.access_token = access_token;
        this.token_type = token_type;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.scope = scope;
        this.created_at = created_at;
        checkToken();
    }

    private TokenResponse() {
    }

    /**
     * Double-checked locking: only the first call builds the singleton, and the arguments of every
     * later call are ignored.
     */
    public static TokenResponse with(String access_token, String token_type, int expires_in, String refresh_token, String scope, long created_at) {
        if (singleton == null) {
            synchronized (TokenResponse.class) {
                if (singleton == null) {
                    singleton = new TokenResponse(access_token, token_type, expires_in, refresh_token, scope, created_at);
                }
            }
        }
        return singleton;
    }

    /**
     * When no singleton exists, each call returns a new blank instance that is not stored, so its
     * changes are lost.
     */
    public static TokenResponse getSingleton() {
        if (singleton != null) {
            return singleton;
        }
        return new TokenResponse();
    }

    /**
     * Same effect as with, but without the lock, so two threads racing here can each build an
     * instance.
     */
    public static TokenResponse make(String access_token, String token_type, int expires_in, String refresh_token, String scope, long created_at) {
        if (singleton == null) {
            singleton = new TokenResponse(access_token, token_type, expires_in, refresh_token, scope, created_at);
        }
        return singleton;
    }

    /**
     * Replaces the shared token unconditionally and re-evaluates its state; a null argument throws
     * NullPointerException at checkToken.
     */
    public static void setSingleton(TokenResponse newToken) {
        singleton = newToken;
        singleton.checkToken();
    }

    /**
     * Token type comes from the shared singleton, but the state from this instance;
     * TOTALLY_EXPIRED falls through to access_token, unlike getAccess_token. A valid token of type
     * "Bearer" gives "Bearer " followed by the access token.
     */
    public String getTokenHeaderText() {
        return TokenResponse.getSingleton().getToken_type() + " " + ((tokenState == STATE_NOT_VALID) ? "" :
                (tokenState == STATE_PARTIALLY_EXPIRED) ? refresh_token : access_token);
    }

    /**
     * Totally expired must be tested first: at exactly created_at + 2 * expires_in both expiry
     * tests are true. With created_at 1000 and expires_in 3600, time 4000 is valid, 5000 is
     * partially expired (4600 to 8200), and 9000 is totally expired.
     */
    private void checkToken() {
        currentTime = System.currentTimeMillis() / 1000L;
        if (hasTotallyExpired()) {
            tokenState = STATE_TOTALLY_EXPIRED;
        } else if (hasPartiallyExpired()) {
            tokenState = STATE_PARTIALLY_EXPIRED;
        } else if (isValid()) {
            tokenState = STATE_VALID;
        } else {
            tokenState = STATE_NOT_VALID;
        }
    }

    // Expired, but still within a second lifetime after expiry.
    private boolean hasPartiallyExpired() {
        if (expires_in != 0) {
            // A created_at of 0 never counts as partially expired, so such a token drops through
            // to isValid.
            return (created_at != 0) & (expires_in != 0) && currentTime >= created_at + expires_in
                    && currentTime <= created_at + expires_in + expires_in;
        } else {
            return false;
        }
    }


    private boolean hasTotallyExpired() {
        if (expires_in != 0) {
            // The second time bound implies the first, so this is true from created_at + 2 *
            // expires_in onward.
            return ((created_at != 0) & (expires_in != 0)) && currentTime >= created_at + expires_in
                    && currentTime >= created_at + expires_in + expires_in;
        } else {
            return false;
        }
    }

    // A token without an expiry time counts as valid.
    private boolean isValid() {
        boolean isNotExpired = true;

        if (expires_in != 0) {
            isNotExpired &= (expires_in != 0 & (created_at != 0));
            // Both alternatives need a non-empty refresh token, so an empty refresh token makes
            // the token not valid whatever the access token holds.
            isNotExpired &= (!access_token.isEmpty() && !refresh_token.isEmpty()) | (access_token.isEmpty() && !refresh_token.isEmpty());
            isNotExpired &= currentTime < created_at + expires_in;
        }
        return isNotExpired;
    }

    /**
     * Uses the state from the last checkToken and does not re-check the clock.
     */
    public String getAccess_token() {
        if (tokenState == STATE_VALID) {
            return access_token;
        } else if (tokenState == STATE_PARTIALLY_EXPIRED) {
            return refresh_token;
        } else {
            return "";
        }
    }

    public String getToken_type() {
        return token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public long getCreated_at() {
        return created_at;
    }

    /**
     * Recomputes the state against the current time before returning it.
     */
    public int getTokenState() {
        checkToken();
        return tokenState;
    }

    @Override
    public String toString() {
        // Calls getTokenState, so printing the token also refreshes its stored state.
        return "" + "access_token =\t" + this.access_token +
                '\n' + "token_type =" + '\t' + token_type +
                '\n' + "expires_in =" + '\t' + expires_in +
                '\n' + "refresh_token =" + '\t' + refresh_token +
                '\n' + "scope =" + '\t' + scope +
                '\n' + "created_at =" + '\t' + created_at +
                '\n' + "token_state=" + '\t' + getTokenState();
    }
}
