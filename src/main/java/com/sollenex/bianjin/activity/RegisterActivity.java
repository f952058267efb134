/*
 * Runs a phone-number sign-up screen. The user enters an 11-character number, requests a
 * verification code, then submits the number, a password and the code. The send-code button starts
 * disabled and is enabled whenever the number field holds text. After a successful send, a
 * 60-second CountDownTimer keeps the button disabled and shows the seconds left. Leaving the
 * number field triggers an is-registered lookup, and validation errors and server codes appear in
 * AlertView dialogs that the back key closes before it can leave the screen.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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

public class RegisterActivity extends BaseActivity {
    /**
     * Length of the resend countdown, in milliseconds.
     */
    public static final int ONE_MINUTE = 60 * 1000;
    /**
     * Tick interval, also used to turn the remaining milliseconds into whole seconds.
     */
    public static final int ONE_SECOND = 1 * 1000;
    @Bind(R.id.et_username)
    AppCompatEditText mEtUsername;
    @Bind(R.id.et_password)
    AppCompatEditText mEtPassword;
    @Bind(R.id.btn_captcha_submit)
    TextView mBtnCaptchaSubmit;
    @Bind(R.id.et_captcha)
    AppCompatEditText mEtCaptcha;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    /**
     * Null until a code is sent successfully; cancelled in onDestroy and before a new timer
     * replaces it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Starts disabled because the number field begins empty; the text watcher below enables it
        // once text is typed.
        mBtnCaptchaSubmit.setEnabled(false);

        mEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when focus leaves the field, not on each keystroke.
                if (!hasFocus) {
                    checkUser(mEtUsername.getText().toString());
                }
            }
        });

        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so clearing the field disables the button again.
                mBtnCaptchaSubmit.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch the button after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // An open AlertView is detected by its container view; back closes the dialog instead of
        // leaving the screen.
        if (hasAlertDialogShowing()) {
            dismissAllAlertDialog();
        } else {
            superOnBackPressed();
        }
    }

    /**
     * Searches the content root for a view with id outmost_container; any match counts as a dialog
     * being shown.
     */
    public boolean hasAlertDialogShowing() {
        android.view.ViewGroup rootView = (android.view.ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View outmostContainer = rootView.findViewById(R.id.outmost_container);
        return outmostContainer != null;
    }

    /**
     * Finds the same container as hasAlertDialogShowing and removes it from the content root,
     * which closes the dialog.
     */
    private void dismissAllAlertDialog() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View outmostContainer = rootView.findViewById(R.id.outmost_container);
        if (rootView != null && outmostContainer != null) {
            rootView.removeView(outmostContainer);
        }
    }

    /**
     * Reaches the base Activity back handling, which runs only when no dialog is open.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.btn_submit, R.id.btn_captcha_submit})
    public void onClick(View view) {
        // One method serves both buttons, so the case is chosen by view id.
        switch (view.getId()) {
            case R.id.btn_submit:
                //点击注册
                registerUser(mEtUsername.getText().toString(), mEtPassword.getText().toString(), mEtCaptcha.getText().toString());
                break;
            case R.id.btn_captcha_submit:
                //发送验证码
                getCaptcha(mEtUsername.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Checks the inputs in order and alerts on the first failing rule: the number is non-empty and
     * exactly 11 characters, the password is non-empty and at least 6 characters, and the code is
     * non-empty. For example, a 10-character number stops at the format alert, and no request is
     * sent.
     */
    private void registerUser(String username, String password, String captcha) {
        if (TextUtils.isEmpty(username)) {
            new AlertView("提醒", "手机号码不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (username.length() != 11) {
            new AlertView("提醒", "手机号码格式不对", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(password)) {
            new AlertView("提醒", "密码不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (password.length() < 6) {
            new AlertView("提醒", "请输入不少于6位数的密码", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(captcha)) {
            new AlertView("提醒", "验证码不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else {
            ApiRequests.getInstance().registerUser(username, password, captcha, new HttpListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult productBaseListResult, Response<BaseResult> response) {
                    super.onSuccess(productBaseListResult, response);

                    // 200 shows a toast and finishes the screen; the three listed error codes show
                    // their mapped message; any other code shows nothing.
                    switch (productBaseListResult.getCode()) {
                        case 200:
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case APICodeHelper.CODE_VERIFY_CODE_ERROR:
                        case APICodeHelper.CODE_NOT_REGISTERED:
                        case APICodeHelper.CODE_HAS_REGISTERED:
                            new AlertView("提醒", APICodeHelper.getMessageByCode(productBaseListResult.getCode()), null, new String[]{"确定"}, null, RegisterActivity.this, AlertView.Style.Alert, null).show();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult> response) {
                    super.onFailure(e, response);
                    // Any request failure ends here and shows a toast with the exception message.
                    Toast.makeText(RegisterActivity.this, "注册失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only a non-empty 11-character number is sent; any other input is ignored without a message.
     * A 200 reply means the number is already registered, and only that case shows an alert.
     */
    private void checkUser(String username) {
        if (!TextUtils.isEmpty(username) && username.length() == 11) {
            ApiRequests.getInstance().isRegister(username, new HttpListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                    super.onSuccess(baseResult, response);
                    if (baseResult.getCode() == 200) {
                        //用户已经注册
                        showPhoneHadRegister();
                    }
                }
            });
        }
    }

    /**
     * Shared by checkUser and by the code-sending handler when the server reports the number is
     * already taken.
     */
    private void showPhoneHadRegister() {
        new AlertView("提醒", "手机号码已经注册，请直接登录", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
    }

    /**
     * Applies the same two number checks as registerUser, then asks the server to send a code,
     * passing 0 as the first argument.
     */
    private void getCaptcha(String username) {
        if (TextUtils.isEmpty(username)) {
            new AlertView("提醒", "手机号码不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (username.length() != 11) {
            new AlertView("提醒", "手机号码格式不对", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else {
            ApiRequests.getInstance().sendVerifyCode(0, username, new HttpListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult productBaseListResult, Response<BaseResult> response) {
                    super.onSuccess(productBaseListResult, response);
                    // 200 starts the countdown; three codes show their mapped message;
                    // CODE_HAS_REGISTERED points the user to login; any other code shows the
                    // server's own message.
                    switch (productBaseListResult.getCode()) {
                        //验证码发送成功，开始倒计时
                        case 200:
                            Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                            // 60000 ms with ticks every 1000 ms shows about 59, 58 and so on, down
                            // to 1 second.
                            // A countdown still running from an earlier code stops first.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            mCountDownTimer = new CountDownTimer(ONE_MINUTE, ONE_SECOND) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Set on every tick, so the button is disabled again each
                                    // second even after an edit to the number field has enabled
                                    // it.
                                    mBtnCaptchaSubmit.setEnabled(false);
                                    // Integer division floors the seconds, so 59500 ms left shows
                                    // 59.
                                    mBtnCaptchaSubmit.setText("" + (millisUntilFinished / ONE_SECOND) + "秒");
                                }

                                @Override
                                public void onFinish() {
                                    // Restores the button and its label once the full minute has
                                    // passed.
                                    mBtnCaptchaSubmit.setEnabled(true);
                                    mBtnCaptchaSubmit.setText("发送验证码");
                                }
                            };

                            //开始倒计时
                            mCountDownTimer.start();
                            // Disabled right away rather than waiting for the timer's first tick.
                            mBtnCaptchaSubmit.setEnabled(false);
                            break;
                        case APICodeHelper.CODE_VERIFY_CODE_ERROR:
                        case APICodeHelper.CODE_NOT_REGISTERED:
                        case APICodeHelper.CODE_PASSWORD_ERROR:
                            new AlertView("提醒", APICodeHelper.getMessageByCode(productBaseListResult.getCode()), null, new String[]{"确定"}, null, RegisterActivity.this, AlertView.Style.Alert, null).show();
                            break;
                        //手机号码已经注册，请直接登录
                        case APICodeHelper.CODE_HAS_REGISTERED:
                            showPhoneHadRegister();
                            break;
                        default:
                            new AlertView("提醒", productBaseListResult.getMessage(), null, new String[]{"确定"}, null, RegisterActivity.this, AlertView.Style.Alert, null).show();
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult> response) {
                    super.onFailure(e, response);
                    // A failed send shows a toast with the exception message, and no countdown
                    // starts.
                    Toast.makeText(RegisterActivity.this, "验证码发送失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
