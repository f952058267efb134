/*
 * Decodes small cover bitmaps on one background thread and hands them to a callback on the main
 * thread, keeping the 40 most recent ones keyed by the full image path. A cache hit calls back at
 * once on the caller's thread. A miss queues a decode, caches any non-null result and then posts
 * the callback, even when decoding gave null.
 */
package com.dradazo.utils.album;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.litesuits.common.utils.BitmapUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads album covers off the main thread, from the thumbnail file when there is one and otherwise
 * from the image itself, and keeps them by path.
 */
public class BitmapCache {
    private static final int SIZE = 200;
    /**
     * The LruCache counts entries, not bytes, because sizeOf is not overridden, so it holds 40
     * bitmaps whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(40);
    /**
     * A single worker decodes requests one at a time, in the order they arrive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public void displayBitmap(final ImageView imageView, final String thumbnailId, final String imagePath,
                              final ImageCallback callback) {
        Bitmap cached = cache.get(imagePath);
        if (cached != null) {
            callback.imageLoad(imageView, cached, imagePath);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The thumbnail is used only when its path names an existing file; the cache key
                // stays imagePath either way.
                String path = !TextUtils.isEmpty(thumbnailId) && new File(thumbnailId).isFile() ? thumbnailId : imagePath;
                final Bitmap bitmap = BitmapUtil.getSmallBitmap(path, SIZE, SIZE);
                if (bitmap != null) {
                    cache.put(imagePath, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoad(imageView, bitmap, imagePath);
                    }
                });
            }
        });
    }
}
