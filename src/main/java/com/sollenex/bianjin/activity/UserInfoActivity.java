/*
 * Shows another user's profile at the top of a two-column grid. onCreate takes the user id from
 * the launch intent, sets up the list and adapter, and requests that user's info. The success
 * callback hands the user to the adapter as its header. The adapter is built over mProductList,
 * the list object this class keeps. A missing id reads as 0, and then no request is made.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.UserInfoWithProductAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.User;
import com.dradazo.utils.DisplayUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
    public static final String EXTRA_DATA_USER_ID = "extra_data_user_id";
    private static final String TAG = "UserInfoActivity";

    private UserInfoWithProductAdapter mAdapter;
    private List<Product> mProductList = new ArrayList<>();
    private int mGetUserId;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static void launch(Context context, int useId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_DATA_USER_ID, useId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; this only needs the intent, which is already set at that
        // point.
        mGetUserId = getIntent().getIntExtra(EXTRA_DATA_USER_ID, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Two columns stacked vertically, where items of different heights are packed without
        // aligning rows.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new UserInfoWithProductAdapter(mProductList);
        mRecyclerView.setAdapter(mAdapter);
        // Converts 5dp to pixels with DisplayUtil.dp2px; Float.valueOf(...).intValue() then drops
        // any fraction before the value is used as the spacing.
        UserInfoWithProductAdapter.SpacesItemDecoration spacesItemDecoration = new UserInfoWithProductAdapter.SpacesItemDecoration(Float.valueOf(DisplayUtil.dp2px(this, 5)).intValue());
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        loadUserInfoData(mGetUserId);
    }

    /**
     * 从ApiRequests加载用户信息数据
     *
     * @param useId 获取用户ID
     */
    private void loadUserInfoData(int useId) {
        // Ids of 0 or below skip the request, so the grid is left without a header user.
        if (useId > 0) {
            ApiRequests.getInstance().getOtherUserInfo(useId, new HttpListener<BaseResult<User>>() {
                @Override
                public void onStart(AbstractRequest<BaseResult<User>> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(BaseResult<User> userBaseResult, Response<BaseResult<User>> response) {
                    super.onSuccess(userBaseResult, response);
                    //添加user
                    if (userBaseResult != null) {
                        // getData may still be null and is passed to setHeaderUser as is. Failures
                        // only call super, so the screen then shows no header.
                        mAdapter.setHeaderUser(userBaseResult.getData());
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult<User>> response) {
                    super.onFailure(e, response);
                }
            });
        }
    }

}
