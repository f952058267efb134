/*
 * Lists categories in a single-text system row, showing for each item the title that
 * Category.getTitle gives; the list is held as given, not copied.
 */
package com.sollenex.bianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollenex.bianjin.module.Category;

import java.util.List;

/**
 * The parent categories, one title a row.
 */
public class PClassAdapter extends BaseAdapter {
    private Context mContext;
    private List<Category> mData;

    public PClassAdapter(Context context, List<Category> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Category getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and reused otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(Category.getTitle(getItem(position)));
        return convertView;
    }
}
