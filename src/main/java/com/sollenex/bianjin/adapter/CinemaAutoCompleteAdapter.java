/*
 * Supplies the request and the display text to the shared suggestion adapter: the typed word goes
 * to the cinema search, and each cinema's name is both its dropdown row and the text put in the
 * field when chosen.
 */
package com.sollenex.bianjin.adapter;

import android.content.Context;

import com.litesuits.http.listener.HttpListener;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseListResult;
import com.sollenex.bianjin.module.CinemaBean;

/**
 * Cinema suggestions for the cinema field of the publish screen.
 */
public class CinemaAutoCompleteAdapter extends AutoCompleteSearchAdapter<CinemaBean> {
    public CinemaAutoCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    void search(String word, HttpListener<BaseListResult<CinemaBean>> listener) {
        ApiRequests.getInstance().searchCinema(null, word, listener);
    }

    @Override
    String getText(CinemaBean item) {
        return item.getName();
    }
}
