/*
 * Describes one node of a category tree, with an id, a title and child categories of the same
 * type, plus a null-safe title lookup.
 */
package com.sollenex.bianjin.module;

import java.io.Serializable;
import java.util.List;

/**
 * A ticket category; a parent category holds its subcategories.
 */
public class Category implements Serializable {
    private int id;
    private String title;
    private List<Category> subClass;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Category> getSubClass() {
        return subClass;
    }

    /**
     * A null list and an empty list both count as a leaf.
     */
    public boolean hasChildren() {
        return subClass != null && !subClass.isEmpty();
    }

    public static String getTitle(Category category) {
        return category == null ? "" : category.getTitle();
    }

    /**
     * Lets a category shown through toString, such as in a list or spinner, read as its title;
     * this gives null when the title is null.
     */
    @Override
    public String toString() {
        return title;
    }
}
