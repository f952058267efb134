package com.sollenex.bianjin.module;

/**
 * The address of an uploaded image.
 */
public class Url {
    /**
     * Kept as the server returns it; nothing here parses or checks it.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
