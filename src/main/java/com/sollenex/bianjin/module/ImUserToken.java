package com.sollenex.bianjin.module;

/**
 * The chat token that /ry/getToken gives for a user.
 */
public class ImUserToken {
    /**
     * Kept apart from the login session token in LoginToken.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
