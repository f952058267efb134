/*
 * Shows the user's favorite products after a login. On first creation it asks for a login and adds
 * a favorites ProductListFragment to fl_content. The login's result then either refreshes that
 * fragment or closes the screen.
 */
package com.sollenex.bianjin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.ProductListAdapter;
import com.sollenex.bianjin.fragment.ProductListFragment;
import com.sollenex.bianjin.rounter.LoginIntent;

public class MyFavActivity extends BaseActivity {
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    ProductListFragment mProductListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //尝试登录
        if (savedInstanceState == null) {
            // The null-state guard keeps a recreated activity from asking for a login again; the
            // reply arrives in onActivityResult after onCreate has finished, when
            // mProductListFragment is already set.
            LoginIntent.loginRequest(this, LoginIntent.REQUEST_CODE_FAVORITE_LIST);
        }
        setContentView(R.layout.activity_my_favorites);
        ButterKnife.bind(this);
        // A recreated screen gets its list back from the saved state.
        mProductListFragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (mProductListFragment == null) {
            mProductListFragment = ProductListFragment.getInstance(ProductListAdapter.TYPE_MY_FAVORITE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, mProductListFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads the list through the fragment; RESULT_CANCELED, which is also what a
        // screen left by back returns, closes this screen.
        if(LoginIntent.REQUEST_CODE_FAVORITE_LIST == requestCode){
            if(resultCode == RESULT_OK){
                //刷新数据
                mProductListFragment.notifyDataChanged();
            }
            if(resultCode == RESULT_CANCELED){
                finish();
            }
        }
    }
}
