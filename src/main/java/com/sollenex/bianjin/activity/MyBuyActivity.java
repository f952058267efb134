package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.ProductListAdapter;
import com.sollenex.bianjin.fragment.ProductListFragment;

/**
 * Hosts the product list of the bought type; this screen needs no login.
 */
public class MyBuyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought);
        // A recreated screen gets its list back from the saved state.
        if (savedInstanceState == null) {
            Fragment fragment = ProductListFragment.getInstance(ProductListAdapter.TYPE_MY_BOUGHT);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
