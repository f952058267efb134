/*
 * Hosts the product list fragment, in the user's own sales mode, in this screen's container.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.ProductListAdapter;
import com.sollenex.bianjin.fragment.ProductListFragment;

/**
 * The user's own tickets, with their status actions.
 */
public class MySaleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought);
        // The list type constant passed to the fragment selects what it lists.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, ProductListFragment.getInstance(ProductListAdapter.TYPE_MY_PUB_SALE))
                .commitAllowingStateLoss();
    }
}
