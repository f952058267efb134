/*
 * Stand-in for the IM kit's picture screen: shows the picture at its Uri (web, file or content),
 * loaded through Universal Image Loader.
 */
package io.rong.imkit.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureFragment extends Fragment {
    private final Uri uri;

    public PictureFragment(Context context, Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (uri != null) {
            ImageLoader.getInstance().displayImage(uri.toString(), imageView);
        }
        return imageView;
    }
}
