/*
 * Switches between three tab fragments in one container, creating each one on its first visit and
 * then hiding and showing it, and marks the selected tab label. Login is judged by a stored user
 * token. When the token is missing, the mine tab and the publish button start a login request, and
 * onActivityResult finishes the intended action once login returns RESULT_OK.
 */
package com.sollenex.bianjin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.dradazo.utils.ConfigKeepSaver;
import com.sollenex.bianjin.R;
import com.sollenex.bianjin.fragment.ClassFragment;
import com.sollenex.bianjin.fragment.HomeFragment;
import com.sollenex.bianjin.fragment.MineFragment;
import com.sollenex.bianjin.rounter.LoginIntent;

/**
 * The start screen: home, categories and mine tabs, and the publish entry. Mine and publish ask
 * for login first.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int TAB_HOME = 0;
    private static final int TAB_CLASS = 1;
    private static final int TAB_MINE = 2;
    /**
     * The tab constants are indexes into this array and into mFragments, so the order must match
     * TAB_HOME, TAB_CLASS, TAB_MINE.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_class, R.id.tv_tab_mine};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means that no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_tab_publish).setOnClickListener(this);
        showTab(TAB_HOME);
    }

    private boolean isLogin() {
        return !TextUtils.isEmpty(ConfigKeepSaver.getInstance().getCurrentUserToken());
    }

    private void showTab(int tab) {
        // Tapping the current tab again does nothing, and no transaction is built.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
            findViewById(TAB_IDS[mCurrentTab]).setSelected(false);
        }
        // Fragments stay in the array once created, so switching back shows the same instance with
        // its state.
        if (mFragments[tab] == null) {
            mFragments[tab] = tab == TAB_HOME ? new HomeFragment()
                    : tab == TAB_CLASS ? ClassFragment.getInstance(false) : new MineFragment();
            transaction.add(R.id.fl_main_content, mFragments[tab]);
        } else {
            transaction.show(mFragments[tab]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, as can happen when returning from login, at the cost that the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        findViewById(TAB_IDS[tab]).setSelected(true);
        mCurrentTab = tab;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(TAB_HOME);
                break;
            case R.id.tv_tab_class:
                showTab(TAB_CLASS);
                break;
            case R.id.tv_tab_mine:
                if (isLogin()) {
                    showTab(TAB_MINE);
                } else {
                    LoginIntent.loginRequest(this, LoginIntent.REQUEST_CODE_FOR_MINE_TAB);
                }
                break;
            case R.id.tv_tab_publish:
                if (isLogin()) {
                    startActivity(new Intent(this, PublishTicketActivity.class));
                } else {
                    LoginIntent.loginRequest(this, LoginIntent.REQUEST_CODE_FOR_PUBLISH);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login does nothing, and the user stays on the current tab.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == LoginIntent.REQUEST_CODE_FOR_MINE_TAB) {
            showTab(TAB_MINE);
        } else if (requestCode == LoginIntent.REQUEST_CODE_FOR_PUBLISH) {
            startActivity(new Intent(this, PublishTicketActivity.class));
        }
    }
}
