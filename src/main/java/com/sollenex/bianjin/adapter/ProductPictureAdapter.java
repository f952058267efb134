/*
 * Backs a grid of chosen product pictures, given as URL strings, and adds a trailing add cell
 * while there is room. getCount and getItem follow one layout. With n URLs and n below 5, there
 * are n + 1 cells and the last one is the ADD_ITEM_URL marker. With 5 or more URLs there are
 * exactly 5 URL cells and no add cell. getView tells the two kinds of cell apart by that marker.
 */
package com.sollenex.bianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollenex.bianjin.R;
import com.dradazo.utils.ImageDisplay;

import java.util.List;

public class ProductPictureAdapter extends BaseAdapter {
    private static final String ADD_ITEM_URL = "add_item";
    private static final int MAX_ITEM_COUNT = 5;
    private static final int ITEM_FUNCTION_COUNT = 1;

    private List<String> data;
    private LayoutInflater layoutInflater;

    public ProductPictureAdapter(Context context, List<String> data) {
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Examples: a null or empty list gives 1 cell, three URLs give 4, and seven give 5, which
        // shows only the first five.
        return data == null || data.isEmpty() ? ITEM_FUNCTION_COUNT : (data.size() < MAX_ITEM_COUNT ? data.size() + ITEM_FUNCTION_COUNT : MAX_ITEM_COUNT);
    }

    @Override
    public String getItem(int position) {
        // With three URLs, position 3 equals data.size() and returns the marker, while positions 0
        // to 2 return URLs.
        return data == null || data.isEmpty() ? ADD_ITEM_URL : (
                data.size() >= MAX_ITEM_COUNT ? data.get(position) :
                (position == data.size() ? ADD_ITEM_URL : data.get(position)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.publish_product_picture, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.ivProductPicture);
            viewHolder.close = (ImageView) convertView.findViewById(R.id.iv_close);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String url = getItem(position);
        // The placeholder is set first, so a recycled cell starts from it rather than from its
        // previous picture.
        viewHolder.image.setImageResource(R.mipmap.icon_addpic_unfocused);
        if (ADD_ITEM_URL.equals(url)) {
            viewHolder.close.setVisibility(View.GONE);
            viewHolder.image.setImageResource(R.mipmap.icon_addpic_unfocused);
        } else {
            // Only real pictures show the close icon; the add cell hides it.
            viewHolder.close.setVisibility(View.VISIBLE);
            ImageDisplay.loadImage(viewHolder.image, url, R.drawable.def_homepage_recommend_rv_p6);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
        public ImageView close;
    }
}
