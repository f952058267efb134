/*
 * Supplies the request and the display text to the shared suggestion adapter: the typed word goes
 * to the movie search, and each movie's title is both its dropdown row and the text put in the
 * field when chosen.
 */
package com.sollenex.bianjin.adapter;

import android.content.Context;

import com.litesuits.http.listener.HttpListener;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseListResult;
import com.sollenex.bianjin.module.Movie;

/**
 * Movie suggestions for the title field of the publish screen.
 */
public class MovieAutoCompleteAdapter extends AutoCompleteSearchAdapter<Movie> {
    public MovieAutoCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    void search(String word, HttpListener<BaseListResult<Movie>> listener) {
        ApiRequests.getInstance().searchMovie(null, word, listener);
    }

    @Override
    String getText(Movie item) {
        return item.getTitle();
    }
}
