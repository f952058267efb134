package com.sollenex.bianjin.module;

import java.io.Serializable;

/**
 * A cinema, as the cinema search and a ticket's cinema give it.
 */
public class CinemaBean implements Serializable {
    private int id;
    /**
     * Two separate name fields; neither getter falls back to the other when its own field is
     * empty.
     */
    private String name;
    private String cinemaName;
    private String address;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public String getAddress() {
        return address;
    }
}
