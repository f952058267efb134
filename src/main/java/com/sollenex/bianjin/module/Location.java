/*
 * Carries a place name for a product; the static getName turns a null location into an empty
 * string.
 */
package com.sollenex.bianjin.module;

import java.io.Serializable;

/**
 * Where a product is, by name.
 */
public class Location implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public static String getName(Location location) {
        return location == null ? "" : location.getName();
    }
}
