/*
 * Shows the activity_locaiton layout only; it keeps no state and handles no input.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;

import com.sollenex.bianjin.R;

public class LocationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locaiton);
    }
}
