package com.sollenex.bianjin.module;

/**
 * A movie, as the movie search gives it.
 */
public class Movie {
    /**
     * A long, unlike the int ids of User, Category and CinemaBean.
     */
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
