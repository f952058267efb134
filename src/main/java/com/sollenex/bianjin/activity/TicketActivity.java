/*
 * Shows one second-hand ticket listing. onCreate reads a ticket id from the launch intent and
 * requests its details, and the success callback stores the result in mTicket and fills the views.
 * mTicket is the shared state every click path reads; until the request succeeds it is null, and
 * the favourite, avatar and chat actions do nothing. Bargaining and chat need a logged-in user:
 * without a stored token the click goes to the login screen, and onActivityResult resumes the same
 * action once login returns RESULT_OK. The cut-price path opens a price-input screen for a result
 * and then opens a private chat carrying the entered price.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.im.RongIMWrap;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.Ticket;
import com.sollenex.bianjin.module.User;
import com.sollenex.bianjin.rounter.LoginIntent;
import com.dradazo.utils.ConfigKeepSaver;
import com.dradazo.utils.ImageDisplay;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.NumberUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二手电影票信息详情
 */
public class TicketActivity extends BaseActivity {
    /**
     * Intent key under which getLaunchIntent stores the int ticket id that onCreate reads back.
     */
    public static final String EXTRA_DATA_TICKET_ID = "extra_Data_ticket_id";
    /**
     * Request code for the price-input screen; onActivityResult matches it to turn the returned
     * price into a chat message.
     */
    public static final int REQUEST_CODE_GET_PRICE = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_publish_time)
    TextView mTvPublishTime;
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.tvPrice)
    TextView mTvPrice;
    @Bind(R.id.tv_camera_time_data_filed)
    TextView mTvCameraTimeDataFiled;
    @Bind(R.id.tv_camera_version_filed)
    TextView mTvCameraVersionFiled;
    @Bind(R.id.tv_camera_language_filed)
    TextView mTvCameraLanguageFiled;
    @Bind(R.id.tv_camera_count_filed)
    TextView mTvCameraCountFiled;//数量
    @Bind(R.id.tv_camera_row_filed)
    TextView mTvCameraRowFiled;
    @Bind(R.id.tv_camera_platform_filed)
    TextView mTvCameraPlatformFiled;
    @Bind(R.id.tv_camera_name_filed)
    TextView mTvCameraNameFiled;
    @Bind(R.id.tv_camera_address_filed)
    TextView mTvCameraAddressFiled;
    @Bind(R.id.btn_action_fav)
    ImageView mBtnActionFav;
    @Bind(R.id.bottom_layout)
    RelativeLayout mBottomLayout;

    /**
     * Set only by a successful detail request; it stays null before that, and is null if the
     * response carried no data.
     */
    private Ticket mTicket;

    /**
     * 获取启动时的Intent
     *
     * @param context
     * @param ticket_id
     * @return
     */
    public static Intent getLaunchIntent(Context context, int ticket_id) {
        Intent intent = new Intent(context, TicketActivity.class);
        intent.putExtra(EXTRA_DATA_TICKET_ID, ticket_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        ButterKnife.bind(this);
        // An intent without the extra yields id 0, which is still sent to the server.
        loadTicketData(getIntent().getIntExtra(EXTRA_DATA_TICKET_ID, 0));
    }


    /**
     * 显示票的详情
     *
     * @param ticket
     */
    private void showTicketInfo(Ticket ticket) {
        // Returns before touching any view when the response had no data, leaving the layout as
        // inflated.
        if (ticket == null) {
            return;
        }
        // The publisher's avatar, name and the bottom bar's visibility are only set when the
        // ticket has a publisher.
        if (ticket.getPublishUser() != null) {
            RongIMWrap.refreshUserInfo(mTicket.getPublishUser().toRongUserInfo());
            ImageDisplay.showAvatar(mProfileImage, ticket.getPublishUser().getAvatar());
            mTvUsername.setText(ticket.getPublishUser().getUserName());

            User currentLoginUser = ConfigKeepSaver.getInstance().getCurrentUserInfo();
            // Ids are compared as primitives. When nobody is logged in, currentLoginUser is null
            // and the bottom bar stays visible.
            if (currentLoginUser != null && currentLoginUser.getId() == ticket.getPublishUser().getId()) {
                //如果是自己发布的不显示底部
                mBottomLayout.setVisibility(View.GONE);

            } else {
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        }
        long currtTime = System.currentTimeMillis();
        // The server time is in seconds, so it is scaled to milliseconds for both the age
        // difference and the Date.
        long startPublish = ticket.getPublishDttm() * 1000L;
        long mis = currtTime - startPublish;
        long FIVE_MINUTE_AGO = 1000 * 60 * 5L;
        long ONE_HOUR = 1000 * 60 * 60L;
        long ONE_MIN = 1000 * 60L;
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");

        String timeshowStr = sdf.format(new Date(startPublish));
        // Example: a mis of 120000 (2 minutes) shows 刚刚; 1800000 shows 30分钟以前 through integer
        // division by one minute; 7200000 falls through to the formatted date. A publish time in
        // the future gives a negative mis and also shows 刚刚.
        if (mis < FIVE_MINUTE_AGO) {
            timeshowStr = "刚刚";
        } else if (mis < ONE_HOUR) {
            timeshowStr = mis / ONE_MIN + "分钟以前";
        }
        mTvPublishTime.setText(timeshowStr);
        mTvTitle.setText(ticket.getTitle());
        // The price in cents is divided by 100: 12345 shows as 123.45 and 12300 as 123.
        mTvPrice.setText(getString(R.string.price_show, BigDecimal.valueOf(ticket.getPrice(), 2).stripTrailingZeros().toPlainString()));
        // The favourite flag drives the button's selected look; the favourite callbacks later flip
        // it locally.
        mBtnActionFav.setSelected(ticket.isFavorite());///是否收藏、

        // The movie date is converted to a long number of seconds, with 0L as the fallback passed
        // to convertTolong. It is then shown in the same MM月dd日 HH:mm format as the publish time.
        mTvCameraTimeDataFiled.setText("时间：" + sdf.format(new Date(NumberUtil.convertTolong(ticket.getMovieDate(), 0L) * 1000L)));
        mTvCameraVersionFiled.setText("版本：" + ticket.getVersion());
        mTvCameraLanguageFiled.setText("语言：" + ticket.getLanguage());
        mTvCameraCountFiled.setText("数量：" + String.valueOf(ticket.getTicketCnt()) + "张");
        mTvCameraRowFiled.setText("座位：" + ticket.getRow() + "排");
        mTvCameraPlatformFiled.setText("出票平台：" + ticket.getPlatform());
        // The cinema name is shown without a label prefix, unlike the other detail fields.
        mTvCameraNameFiled.setText(ticket.getCinema().getCinemaName());
        mTvCameraAddressFiled.setText("地址：" + ticket.getCinema().getAddress());
    }

    /**
     * 根据ticket_id获取ticket的详细信息
     *
     * @param ticket_id
     */
    private void loadTicketData(int ticket_id) {
        // onEnd and onFailure only call super, so a failed request leaves the screen unfilled with
        // no message.
        ApiRequests.getInstance().getTicketDetial(ticket_id, new HttpListener<BaseResult<Ticket>>() {
            @Override
            public void onSuccess(BaseResult<Ticket> ticketBaseResult, Response<BaseResult<Ticket>> response) {
                super.onSuccess(ticketBaseResult, response);
                // getData may be null, which showTicketInfo handles by returning early.
                mTicket = ticketBaseResult.getData();
                showTicketInfo(mTicket);
            }

            @Override
            public void onEnd(Response<BaseResult<Ticket>> response) {
                super.onEnd(response);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<Ticket>> response) {
                super.onFailure(e, response);
            }
        });
    }

    @OnClick({R.id.profile_image, R.id.btn_action_fav, R.id.btn_action_cut_price, R.id.btn_action_i_want})
    public void onClick(View v) {
        // One handler serves all four bound views, split by view id.
        switch (v.getId()) {
            case R.id.profile_image:
                // Opens the avatar full-screen only when a ticket with a publisher is loaded and
                // the avatar URL is non-empty.
                if (mTicket != null && mTicket.getPublishUser() != null) {
                    if (!TextUtils.isEmpty(mTicket.getPublishUser().getAvatar())) {
                        ImageViewActivity.launch(this, Uri.parse(mTicket.getPublishUser().getAvatar()));
                    }
                }
                break;
            case R.id.btn_action_fav:
                if (mTicket != null) {
                    // The local flag decides whether to add or remove the favourite. It only
                    // changes when the server answers with code 200, so taps before that send the
                    // same request again.
                    if (mTicket.isFavorite()) {
                        cancelFavoriteProduct(mTicket.getId());
                    } else {
                        favoriteProduct(mTicket.getId());
                    }
                }
                break;
            case R.id.btn_action_cut_price:
                // An empty or missing token counts as logged out; the login request code lets
                // onActivityResult resume this action.
                if (TextUtils.isEmpty(ConfigKeepSaver.getInstance().getCurrentUserToken())) {
                    LoginIntent.loginRequest(this, LoginIntent.REQUEST_CODE_FOR_CUT_PRICE);
                } else {
                    startCutPrice();
                }
                break;
            case R.id.btn_action_i_want:
                Log.d("ok", "i want ");
                if (TextUtils.isEmpty(ConfigKeepSaver.getInstance().getCurrentUserToken())) {
                    LoginIntent.loginRequest(this, LoginIntent.REQUEST_CODE_FOR_I_WANT);
                } else {
                    startIm(v.getContext());
                }
                break;
        }
    }

    /**
     * 开始获得砍价信息
     */
    private void startCutPrice() {
        // The title is passed under data_product_title only when a ticket is loaded; the price
        // screen opens either way.
        Intent intent = new Intent(this, PriceInputActivity.class);
        if (mTicket != null) {
            intent.putExtra("data_product_title", mTicket.getTitle());
        }
        startActivityForResult(intent, REQUEST_CODE_GET_PRICE);
    }

    /**
     * Does nothing unless RongIM has an instance and a ticket with a publisher is loaded. The
     * publisher id is sent as a string, together with the fixed text auto_image and the ticket
     * image.
     */
    private void startIm(Context context) {
        //进入聊天界面
        if (RongIM.getInstance() != null && mTicket != null && mTicket.getPublishUser() != null) {
            RongIMWrap.startPrivateChat(context, "" + mTicket.getPublishUser().getId(), mTicket.getPublishUser().getUserName(), "auto_image", mTicket.getImage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功后直接拉取聊天界面
        if (requestCode == LoginIntent.REQUEST_CODE_FOR_I_WANT && resultCode == RESULT_OK) {
            // Reached when the login screen returns RESULT_OK for the i-want button, so the chat
            // opens without a second tap.
            startIm(this);
        }

        if (requestCode == LoginIntent.REQUEST_CODE_FOR_CUT_PRICE && resultCode == RESULT_OK) {
            // Same for the cut-price button: after login succeeds, the price-input screen opens
            // directly.
            startCutPrice();
        }

        // Requires data because the price arrives as an extra, and a loaded ticket with its
        // publisher to address the chat to.
        if (requestCode == REQUEST_CODE_GET_PRICE && resultCode == RESULT_OK && data != null
                && mTicket != null && mTicket.getPublishUser() != null) {
            // Example: a returned price of 50 and a ticket titled 电影票 produce 您好，我希望"电影票"商品的售价为50元
            // as the chat's opening text.
            String price = data.getStringExtra("data_product_price");
            RongIMWrap.startPrivateChat(this, "" + mTicket.getPublishUser().getId(), mTicket.getPublishUser().getUserName(), "您好，我希望\"" + mTicket.getTitle() + "\"商品的售价为" + price + "元", mTicket.getImage());
        }
    }

    /**
     * 收藏商品
     *
     * @param pid 商品ID
     */
    private void favoriteProduct(int pid) {
        // A success with a code other than 200, and every failure, leave both mTicket and the
        // button unchanged.
        ApiRequests.getInstance().favoriteProduct(pid, new HttpListener<BaseResult<Product>>() {
            @Override
            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                super.onSuccess(productBaseResult, response);

                //修改成功
                if (mTicket != null && productBaseResult != null && productBaseResult.getCode() == 200) {
                    // The local flag and the button are updated together, so the next tap on the
                    // button calls cancelFavoriteProduct.
                    mTicket.setIsFavorite(true);
                    mBtnActionFav.setSelected(true);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                super.onFailure(e, response);
                //收藏失败
            }
        });
    }

    /**
     * Mirrors favoriteProduct: calls cancelFavriteProduct and, on a 200 code, clears the flag and
     * the selected state, so the next tap favourites again.
     */
    private void cancelFavoriteProduct(int pid) {
        ApiRequests.getInstance().cancelFavriteProduct(pid, new HttpListener<BaseResult<Product>>() {
            @Override
            public void onStart(AbstractRequest<BaseResult<Product>> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                super.onSuccess(productBaseResult, response);

                //修改成功
                if (mTicket != null && productBaseResult != null && productBaseResult.getCode() == 200) {
                    mTicket.setIsFavorite(false);
                    mBtnActionFav.setSelected(false);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                super.onFailure(e, response);
            }
        });
    }
}
