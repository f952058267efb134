package com.sollenex.bianjin.module;

import java.util.List;

/**
 * One page of a list: its items, the page number (from 1) and the number of pages.
 */
public class BasePageListResult<T> {
    private List<T> list;
    /**
     * Counts from 1; the last page is the one where currentPage equals countPage.
     */
    private int currentPage;
    private int countPage;

    public List<T> getList() {
        return list;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCountPage() {
        return countPage;
    }
}
