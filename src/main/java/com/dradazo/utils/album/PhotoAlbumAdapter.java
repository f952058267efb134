/*
 * Lists photo albums, one row per album showing its name, photo count and a thumbnail of its first
 * photo. getView recycles rows through a Holder kept in the view tag and asks the adapter's own
 * BitmapCache for the thumbnail. The shared imageCallback applies a bitmap only while its path
 * still matches the path tagged on the target ImageView.
 */
package com.dradazo.utils.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenex.bianjin.R;
import com.litesuits.android.log.Log;

import java.util.List;

/**
 * 相册列表适配器
 */
public class PhotoAlbumAdapter extends BaseAdapter {


    final String tag = getClass().getSimpleName();
    Activity activity;
    List<PhotoAlbum> photoAlbums;

    BitmapCache bitmapCache;
    /**
     * Runs for each bitmap the cache delivers; params[0] must be a String holding the path that
     * load was started for.
     */
    BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView == null || bitmap == null) {
                Log.e(tag, "imageCallback, bitmaps null");
                return;
            }
            String url = (String) params[0];
            // A recycled row may have been retagged with a newer path while this load was pending,
            // so a mismatch is dropped rather than overwriting the newer cover.
            if (url != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(tag, "imageCallback, bitmaps not match");
            }
        }

    };

    public PhotoAlbumAdapter(Activity activity, List<PhotoAlbum> photoAlbums) {
        this.activity = activity;
        this.photoAlbums = photoAlbums;
        bitmapCache = new BitmapCache();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows instead of failing.
        return photoAlbums != null ? photoAlbums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;
        // With no view to recycle, a new row is inflated and its children looked up once into a
        // Holder; otherwise the recycled row's Holder is reused.
        if (view == null) {
            holder = new Holder();
            view = View.inflate(activity, R.layout.item__publish_photo_album, null);
            holder.ivItem = (ImageView) view.findViewById(R.id.ivItem);
            holder.ivIsSelected = (ImageView) view.findViewById(R.id.ivIsSelected);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvCount = (TextView) view.findViewById(R.id.tvCount);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        PhotoAlbum photoAlbum = photoAlbums.get(position);
        String count = String.valueOf(photoAlbum.count);
        holder.tvCount.setText(count);
        holder.tvName.setText(photoAlbum.name);
        holder.ivIsSelected.setVisibility(View.GONE);

        if (photoAlbum.photoItems != null && photoAlbum.photoItems.size() > 0) {
            String thumbnailId = photoAlbum.photoItems.get(0).thumbnailId;
            String imagePath = photoAlbum.photoItems.get(0).imagePath;
            // Set before the load starts because imageCallback compares against it; a row rebound
            // from path A to path B ignores A's late bitmap.
            holder.ivItem.setTag(imagePath);
            bitmapCache.displayBitmap(holder.ivItem, thumbnailId, imagePath, imageCallback);
        } else {
            // Clears a cover left on a recycled row when this album has no photos.
            holder.ivItem.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + photoAlbum.name);
        }

        return view;
    }

    class Holder {
        private ImageView ivItem;
        private ImageView ivIsSelected;
        private TextView tvName;
        private TextView tvCount;
    }

}
