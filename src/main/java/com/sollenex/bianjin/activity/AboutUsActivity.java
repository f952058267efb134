/*
 * Shows the about layout, with the build's version name after a fixed label in the version field.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollenex.bianjin.BuildConfig;
import com.sollenex.bianjin.R;

/**
 * About the app: its name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
