/*
 * Base adapter for server-backed suggestions: subclasses supply the search request and the display
 * text of an item, and the adapter shows each result in a one-line dropdown row. Its filter does
 * not compute results itself. It starts the request and returns empty results, and the request's
 * end handler swaps in the new list and notifies observers, which is what
 * DelayAutoCompleteTextView listens for to hide its indicator.
 */
package com.sollenex.bianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.sollenex.bianjin.module.BaseListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an auto-complete field, asked from the server as the user types.
 */
abstract class AutoCompleteSearchAdapter<T> extends BaseAdapter implements Filterable {
    private Context mContext;
    /**
     * Each finished search assigns a new list here instead of clearing and refilling the old one.
     */
    private List<T> mResults = new ArrayList<>();

    AutoCompleteSearchAdapter(Context context) {
        mContext = context;
    }

    /** Sends the search for the typed word. */
    abstract void search(String word, HttpListener<BaseListResult<T>> listener);

    /** The text of a suggestion. */
    abstract String getText(T item);

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public T getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getText(getItem(position)));
        return convertView;
    }

    /**
     * The filter only sends the search: the reply comes on the main thread later and replaces the
     * suggestions, which the field then shows through the adapter's change.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint sends no request and leaves the current suggestions as they
                // are.
                if (constraint != null) {
                    final List<T> found = new ArrayList<>();
                    search(constraint.toString(), new HttpListener<BaseListResult<T>>() {
                        @Override
                        public void onSuccess(BaseListResult<T> result, Response<BaseListResult<T>> response) {
                            super.onSuccess(result, response);
                            if (result.getData() != null) {
                                found.addAll(result.getData());
                            }
                        }

                        @Override
                        public void onEnd(Response<BaseListResult<T>> response) {
                            super.onEnd(response);
                            mResults = found;
                            // An empty result invalidates the data and a non-empty one reports a
                            // change; both end the field's loading indicator.
                            if (found.isEmpty()) {
                                notifyDataSetInvalidated();
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
                // Always empty, because publishResults does nothing; the results arrive only
                // through the listener above.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public CharSequence convertResultToString(Object resultValue) {
                // Turns a chosen suggestion into the text written into the field.
                return getText((T) resultValue);
            }
        };
    }
}
