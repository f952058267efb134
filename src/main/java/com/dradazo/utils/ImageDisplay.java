/*
 * Shows an image in an ImageView through Universal Image Loader, using one placeholder drawable
 * for loading, failure and empty input, and caching in memory and on disk. Plain paths are turned
 * into file URIs, so local files and web addresses share one call.
 */
package com.dradazo.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sollenex.bianjin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

//自动判断你是网络地址还是本地的地址
public class ImageDisplay {

    public static void showAvatar(ImageView avatarView, String avatarUrl) {
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .showImageOnLoading(R.drawable.avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // An empty URL is shown straight from the options' empty-URI drawable, without going
        // through the loader.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageDrawable(displayOption.getImageForEmptyUri(avatarView.getResources()));
        } else {
            avatarUrl = isNetUrl(avatarUrl) ? avatarUrl : "file://" + avatarUrl;
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, displayOption);
        }
    }

    public static void loadImage(ImageView imageView, String imageUrl, int defaultImageResId) {
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultImageResId)
                .showImageOnFail(defaultImageResId)
                .showImageOnLoading(defaultImageResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(displayOption.getImageForEmptyUri(imageView.getResources()));
        } else {
            imageUrl = isNetUrl(imageUrl) ? imageUrl : "file://" + imageUrl;
            ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOption);
        }
    }

    public static boolean isNetUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
