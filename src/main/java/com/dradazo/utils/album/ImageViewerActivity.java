/*
 * Builds a fit-centred ImageView in code as the whole screen and loads into it the one photo the
 * intent points at, with a placeholder drawable.
 */
package com.dradazo.utils.album;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.dradazo.utils.ImageDisplay;
import com.sollenex.bianjin.R;

import java.util.ArrayList;

/**
 * Shows one picture of the publish grid: the list comes under EXTRA_PHOTO_LIST and the tapped
 * index under "photoId".
 */
public class ImageViewerActivity extends Activity {
    public static final String EXTRA_PHOTO_LIST = "photoList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTO_LIST);
        // The index defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("photoId", 0);
        // A missing list or an index out of range leaves the view empty instead of throwing.
        if (photos != null && index >= 0 && index < photos.size()) {
            ImageDisplay.loadImage(imageView, photos.get(index), R.drawable.def_homepage_recommend_rv_p6);
        }
    }
}
