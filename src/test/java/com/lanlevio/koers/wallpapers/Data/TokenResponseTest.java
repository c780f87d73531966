/*
 * Checks TokenResponse's lifetime states and its header. stateOf builds a token from JSON whose
 * created_at lies ageSeconds in the past, installs it as the singleton and returns its state.
 */
package com.lanlevio.koers.wallpapers.Data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenResponseTest {

    private static int stateOf(int expiresIn, String refreshToken, long ageSeconds) {
        long createdAt = System.currentTimeMillis() / 1000L - ageSeconds;
        TokenResponse token = new Gson().fromJson("{\"access_token\":\"a\",\"token_type\":\"bearer\",\"expires_in\":"
                + expiresIn + ",\"refresh_token\":\"" + refreshToken + "\",\"created_at\":" + createdAt + "}", TokenResponse.class);
        // The header test reads the token through getSingleton, so stateOf must install it.
        TokenResponse.setSingleton(token);
        return token.getTokenState();
    }

    @Test
    public void tokenStateFollowsItsLifetime() {
        assertEquals(TokenResponse.STATE_VALID, stateOf(3600, "r", 10));
        // 3700 s is just past the 3600 s lifetime (partially expired); 7300 s is more than twice
        // that lifetime (totally expired).
        assertEquals(TokenResponse.STATE_PARTIALLY_EXPIRED, stateOf(3600, "r", 3700));
        assertEquals(TokenResponse.STATE_TOTALLY_EXPIRED, stateOf(3600, "r", 7300));
        // An expires_in of 0 stays valid at any age.
        assertEquals(TokenResponse.STATE_VALID, stateOf(0, "", 999999));
        // An empty refresh token makes even a fresh token not valid.
        assertEquals(TokenResponse.STATE_NOT_VALID, stateOf(3600, "", 10));
    }

    @Test
    public void headerSendsTheRefreshTokenWhilePartiallyExpired() {
        stateOf(3600, "r", 3700);
        // While partially expired, the header carries the refresh token "r" instead of the access
        // token "a".
        assertEquals("bearer r", TokenResponse.getSingleton().getTokenHeaderText());
        stateOf(3600, "r", 10);
        assertEquals("bearer a", TokenResponse.getSingleton().getTokenHeaderText());
    }
}
