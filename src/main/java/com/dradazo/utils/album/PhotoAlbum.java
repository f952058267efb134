package com.dradazo.utils.album;

import java.io.Serializable;
import java.util.List;

/**
 * An album of the phone: its name, how many photos it holds and the photos.
 */
public class PhotoAlbum implements Serializable {
    public String name;
    public int count;
    /**
     * Serializing an album needs this list and each PhotoItem to be serializable.
     */
    public List<PhotoItem> photoItems;
}
