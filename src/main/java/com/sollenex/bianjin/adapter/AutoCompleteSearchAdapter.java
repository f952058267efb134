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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Suggestions for an auto-complete field, asked from the server as the user types.
 */
abstract class AutoCompleteSearchAdapter<T> extends BaseAdapter implements Filterable {
    private static final long SEARCH_TIMEOUT_SECONDS = 10;
    private Context mContext;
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

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    final List<T> found = new ArrayList<>();
                    final CountDownLatch latch = new CountDownLatch(1);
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
                            latch.countDown();
                        }
                    });
                    try {
                        latch.await(SEARCH_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    mResults = (List<T>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public CharSequence convertResultToString(Object resultValue) {
                return getText((T) resultValue);
            }
        };
    }
}
