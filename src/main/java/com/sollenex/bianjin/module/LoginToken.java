package com.sollenex.bianjin.module;

/**
 * The session token that login gives.
 */
public class LoginToken {
    /**
     * Kept apart from the chat token in ImUserToken.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
