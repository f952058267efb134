/*
 * Lets a user reset their password with a phone number, a new password and a verification code.
 * When focus leaves the phone field, the number is checked for registration. The code button
 * validates the number, asks the server to send a code, then locks itself behind a 60-second
 * countdown. The submit button validates all three fields and sends the reset, closing the screen
 * on success. Server replies arrive on HttpListener callbacks, which show a toast or an AlertView
 * chosen by the result code; the countdown timer is the only state kept between calls and is
 * cancelled in onDestroy.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.APICodeHelper;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.bigkoo.alertview.AlertView;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Countdown length and tick interval for the code button, both in milliseconds: 60000 / 1000
     * gives sixty one-second ticks.
     */
    public static final int ONE_MINUTE = 60000;
    public static final int ONE_SECOND = 1000;
    @Bind(R.id.btn_captcha_submit)
    TextView mBtnCaptchaSubmit;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.et_username)
    AppCompatEditText mEtUsername;
    @Bind(R.id.et_password)
    AppCompatEditText mEtPassword;
    @Bind(R.id.et_captcha)
    AppCompatEditText mEtCaptcha;
    /**
     * Created only after the server accepts a code request, and null until then, which is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView, because each bound view is looked up in the inflated
        // layout and a missing one throws.
        ButterKnife.bind(this);
        mEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs when the phone field loses focus, not on each keystroke, so
                // typing sends no requests and each focus loss can send one.
                if (!hasFocus) {
                    checkUser(mEtUsername.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching mBtnCaptchaSubmit after the screen is gone;
        // the null test covers a visit where no code was ever sent.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_captcha_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Fields are read as typed, without trimming, so a phone number with a trailing
                // space counts 12 characters and is refused by the length check.
                String username = mEtUsername.getText().toString();
                String password = mEtPassword.getText().toString();
                String captcha = mEtCaptcha.getText().toString();
                forgetPassword(username, password, captcha);
                break;
            case R.id.btn_captcha_submit:
                getCaptcha(mEtUsername.getEditableText().toString());
                break;
        }
    }

    private void checkUser(String phone) {
        // Only a non-empty number of exactly 11 characters is sent for checking; anything else is
        // left to the checks in getCaptcha and forgetPassword, so a short number shows no alert
        // here.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {

            ApiRequests.getInstance()
                    .isRegister(phone, new HttpListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                            super.onSuccess(baseResult, response);
                            // Any code other than 200 shows the unregistered-number alert, not
                            // only the not-registered code.
                            if (baseResult.getCode() != 200) {
                                showPhoneHadntRegister();
                            }
                        }
                    });
        }
    }

    private void showPhoneHadntRegister() {
        new AlertView("提醒", "此号码没有注册过，请注册", null, new String[]{"确定"},
                null,
                this, AlertView.Style.Alert, null).show();
    }
    private void getCaptcha(String phone) {
        // Checks run in order and only the first failure is shown: an empty field reports that it
        // is empty, a 10- or 12-character one reports a bad format, and only an 11-character
        // number reaches the server.
        if (TextUtils.isEmpty(phone)) {
            new AlertView("提醒", "手机号码不能为空", null, new String[]{"确定"},
                    null,
                    this, AlertView.Style.Alert, null).show();
        } else if (phone.length() != 11) {
            new AlertView("提醒", "手机号码格式不对", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else {
            ApiRequests.getInstance()
                    .sendVerifyCode(1, phone, new HttpListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                            super.onSuccess(baseResult, response);
                            switch (baseResult.getCode()) {
                                case 200:
                                    Toast.makeText(ForgetPasswordActivity.this,
                                            "验证码发送成功", Toast.LENGTH_SHORT).show();

                                    // Each success builds a new timer and stores it in the field,
                                    // so onDestroy cancels the latest one.
                                    mCountDownTimer =
                                            new CountDownTimer(ONE_MINUTE, ONE_SECOND) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // Each tick keeps the button disabled and shows the
                                                    // whole seconds left; integer division rounds down,
                                                    // so 59400 ms remaining shows 59秒.
                                                    mBtnCaptchaSubmit.setEnabled(false);
                                                    mBtnCaptchaSubmit.setText(
                                                            millisUntilFinished / ONE_SECOND + "秒"
                                                    );
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // When the minute ends, the button is enabled again
                                                    // with its original label so another code can be
                                                    // requested.
                                                    mBtnCaptchaSubmit.setEnabled(true);
                                                    mBtnCaptchaSubmit.setText("发送验证码");
                                                }
                                            };
                                    mCountDownTimer.start();
                                    // start schedules the ticks, so disabling here covers the
                                    // moment before the first onTick and blocks further clicks
                                    // until onFinish.
                                    mBtnCaptchaSubmit.setEnabled(false);
                                    break;
                                // A not-registered reply reuses the alert from the focus check.
                                case APICodeHelper.CODE_NOT_REGISTERED:
                                    showPhoneHadntRegister();
                                    break;
                                // These three codes show the text APICodeHelper maps them to,
                                // while the default branch shows the message the server put in the
                                // result.
                                case APICodeHelper.CODE_VERIFY_CODE_ERROR:
                                case APICodeHelper.CODE_PASSWORD_ERROR:
                                case APICodeHelper.CODE_HAS_REGISTERED:
                                    new AlertView("提醒", APICodeHelper
                                            .getMessageByCode(baseResult.getCode())
                                            , null, new String[]{"确定"},
                                            null, ForgetPasswordActivity.this, AlertView.Style.Alert, null).show();
                                    break;
                                default:
                                    new AlertView("提醒", baseResult.getMessage(),
                                            null, new String[]{"确定"}, null,
                                            ForgetPasswordActivity.this,
                                            AlertView.Style.Alert, null).show();
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<BaseResult> response) {
                            super.onFailure(e, response);
                            // A request failure only shows a toast; the button stays enabled
                            // because no timer was started.
                            Toast.makeText(ForgetPasswordActivity.this,
                                    "验证码发送失败" + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
        }
    }

    private void forgetPassword(String phone, String pwd, String captcha) {
        // The order of checks decides which alert appears when several fields are wrong: empty
        // phone, phone not exactly 11 characters, empty password, password under 6 characters (5
        // is refused, 6 passes), then empty code; the code's length is not checked.
        if (TextUtils.isEmpty(phone)) {
            new AlertView("提醒", "手机号码不能为空", null, new String[]{"确定"},
                    null,
                    this, AlertView.Style.Alert, null).show();
        } else if (phone.length() != 11) {
            new AlertView("提醒", "手机号码格式不对", null, new String[]{"确定"},
                    null,
                    this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(pwd)) {
            new AlertView("提醒", "密码不能为空", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else if (pwd.length() < 6) {
            new AlertView("提醒", "请输入不少于6位数的密码", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(captcha)) {
            new AlertView("提醒", "验证码不能为空", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else {
            ApiRequests.getInstance()
                    .forgetPassword(phone, pwd, captcha,
                            new HttpListener<BaseResult>() {
                                @Override
                                public void onSuccess(BaseResult baseResult,
                                                      Response<BaseResult> response) {
                                    super.onSuccess(baseResult, response);
                                    switch (baseResult.getCode()) {
                                        case 200:
                                            Toast.makeText(ForgetPasswordActivity.this
                                                    , "密码重置成功"
                                                    , Toast.LENGTH_SHORT)
                                                    .show();
                                            // Finishing returns to the previous screen; no result
                                            // is set, so a caller waiting for one gets
                                            // RESULT_CANCELED, Android's default.
                                            finish();
                                            break;
                                        // These three codes raise an alert with APICodeHelper's
                                        // text; other codes besides 200 reach no branch and show
                                        // no message.
                                        case APICodeHelper.CODE_NOT_REGISTERED:
                                        case APICodeHelper.CODE_VERIFY_CODE_ERROR:
                                        case APICodeHelper.CODE_HAS_REGISTERED:
                                            new AlertView("提醒",
                                                    APICodeHelper.getMessageByCode(baseResult
                                                            .getCode())
                                                    ,
                                                    null,
                                                    new String[]{"确定"},
                                                    null,
                                                    ForgetPasswordActivity.this, AlertView.Style.Alert, null).show();
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e,
                                                      Response<BaseResult> response) {
                                    super.onFailure(e, response);
                                    Toast.makeText(ForgetPasswordActivity.this
                                            , "注册失败：" + e.getMessage() +
                                                    response.getResult()
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
        }
    }
}
