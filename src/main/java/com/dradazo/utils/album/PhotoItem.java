/*
 * Holds one photo's thumbnail id, image path, image id and selection flag, and is serializable.
 */
package com.dradazo.utils.album;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    public String thumbnailId;
    public String imagePath;
    public String imageId;

    public boolean isSelected = false;
}
