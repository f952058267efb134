/*
 * Shows one picture. launch puts a Uri into the intent, and onCreate hands that Uri to a
 * PictureFragment placed in content_fragment.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.sollenex.bianjin.R;

import io.rong.imkit.tools.PictureFragment;

public class ImageViewActivity extends BaseActivity {
    public static final String EXTRA_DATA_URI = "extra_data_uri";
    public static void launch(Context ctx, Uri uri){
        Intent intent = new Intent(ctx, ImageViewActivity.class);
        // The Uri is carried as a Parcelable extra under EXTRA_DATA_URI, the key onCreate reads
        // back.
        intent.putExtra(EXTRA_DATA_URI, uri);
        ctx.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        Uri mUri = getIntent().getParcelableExtra(EXTRA_DATA_URI);
        // A recreated screen gets its picture back from the saved state.
        if (savedInstanceState == null) {
            PictureFragment pictureFragment = new PictureFragment(this, mUri);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of losing that add if the activity is then restored.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fragment, pictureFragment)
                    .commitAllowingStateLoss();
        }

    }
}
