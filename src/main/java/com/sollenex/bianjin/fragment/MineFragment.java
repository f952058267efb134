/*
 * Shows the signed-in user's summary screen. The view is inflated and bound in onCreateView and
 * cleared again in onDestroyView. Each onResume requests the user's info; the listener's callbacks
 * pass the user, or null on failure or an empty result, to showUserInfo, which fills the name,
 * publish count, favorite count and avatar. Row clicks are routed through one onClick that starts
 * a different activity per id. The fragment is registered on the default EventBus from onCreate to
 * onDestroy.
 */
package com.sollenex.bianjin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.FeedbackActivity;
import com.sollenex.bianjin.activity.MyBuyActivity;
import com.sollenex.bianjin.activity.MyFavActivity;
import com.sollenex.bianjin.activity.MySaleActivity;
import com.sollenex.bianjin.activity.UserSetActivity;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.User;
import com.sollenex.bianjin.rounter.LogoutEvent;
import com.dradazo.utils.ImageDisplay;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment {

    @Bind(R.id.profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.tv_set_publish_count)
    TextView mTvSetPublishCount;
    @Bind(R.id.rlPublish)
    RelativeLayout mRlPublish;
    @Bind(R.id.tv_sale_value)
    TextView mTvSaleValue;
    @Bind(R.id.rlSale)
    RelativeLayout mRlSale;
    @Bind(R.id.tv_buy_value)
    TextView mTvBuyValue;
    @Bind(R.id.rlBuy)
    RelativeLayout mRlBuy;
    @Bind(R.id.tv_fav_value)
    TextView mTvFavValue;
    @Bind(R.id.rl_favorite_layout)
    RelativeLayout mRlFavoriteLayout;
    @Bind(R.id.rlShare)
    RelativeLayout mRlShare;
    @Bind(R.id.rlFeedback)
    RelativeLayout mRlFeedback;
    @Bind(R.id.rlUserSetting)
    RelativeLayout mRlUserSetting;
    @Bind(R.id.tv_username)
    TextView mTvUsername;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy pairs the subscription with the
        // fragment's whole life, not just with its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name prefix and calls it on the main thread when
     * a LogoutEvent is posted; its body does nothing.
     */
    public void onEventMainThread(LogoutEvent logoutEvent) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after returning from any screen opened by
        // onClick.
        loadUserInfoData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; showUserInfo leaves them alone for a request finishing after this
        // point.
        ButterKnife.unbind(this);
    }

    private void showUserInfo(User user) {
        if (mTvUsername == null) {
            return;
        }
        // A null user blanks the three text fields but leaves the current avatar in place.
        if (null == user) {
            mTvUsername.setText("");
            mTvSetPublishCount.setText("");
            mTvFavValue.setText("");
        } else {
            mTvUsername.setText(user.getUserName());
            // Prefixing an empty string turns the count into text, for example 5 becomes "5".
            mTvSetPublishCount.setText("" + user.getPublishCount());
            mTvFavValue.setText("" + user.getFavoriteCount());
            // The drawable is passed as the image shown for this call, as a placeholder or
            // fallback.
            ImageDisplay.loadImage(mProfileImage, user.getAvatar(), R.drawable.def_homepage_recommend_rv_p6);

        }
    }

    @OnClick({R.id.profile_image, R.id.rlPublish, R.id.rlSale, R.id.rlBuy, R.id.rl_favorite_layout, R.id.rlShare, R.id.rlFeedback, R.id.rlUserSetting})
    public void onClick(View view) {
        // Ids without a case, such as the avatar, the share row and the sale row, fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.rlPublish:
                startActivity(new Intent(getActivity(), MySaleActivity.class));
                break;
            case R.id.rlUserSetting:
                startActivity(new Intent(getActivity(), UserSetActivity.class));
                break;
            case R.id.rlBuy:
                startActivity(new Intent(getActivity(), MyBuyActivity.class));
                break;
            case R.id.rl_favorite_layout:
                startActivity(new Intent(getActivity(), MyFavActivity.class));
                break;
            case R.id.rlFeedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

    /**
     * Result callbacks show the user through showUserInfo, which skips a view already destroyed.
     */
    private void loadUserInfoData() {
        ApiRequests.getInstance().getHomeUserInfo(new HttpListener<BaseResult<User>>() {
            @Override
            public void onFailure(HttpException e, Response<BaseResult<User>> response) {
                super.onFailure(e, response);
                showUserInfo(null);
            }

            @Override
            public void onStart(AbstractRequest<BaseResult<User>> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(BaseResult<User> userBaseResult, Response<BaseResult<User>> response) {
                super.onSuccess(userBaseResult, response);
                // An empty response body is handled the same way as a failure, by clearing the
                // fields.
                if (null != userBaseResult) {
                    showUserInfo(userBaseResult.getData());
                } else {
                    showUserInfo(null);
                }
            }
        });
    }
}
