package com.sollenex.bianjin.module;

import java.util.List;

/**
 * The server's reply whose data is a list.
 */
public class BaseListResult<T> {
    /**
     * Stays null when the reply has no list, so callers check before use.
     */
    private List<T> data;

    /**
     * Returns the held list itself, so changes to it reach this result.
     */
    public List<T> getData() {
        return data;
    }
}
