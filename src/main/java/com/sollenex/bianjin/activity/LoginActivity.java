/*
 * Signs a user in with a phone number and password and reports the outcome to the screen that
 * started it. onClick either validates and sends the login or opens the register or password-reset
 * screen. A 200 reply carrying data stores the token, calls BApplication.connect, sets RESULT_OK
 * and closes the screen. Back sets RESULT_CANCELED, so a caller can tell an abandoned login from a
 * successful one.
 */
package com.sollenex.bianjin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.BApplication;
import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.APICodeHelper;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.LoginToken;
import com.bigkoo.alertview.AlertView;
import com.dradazo.utils.ConfigKeepSaver;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

public class LoginActivity extends BaseActivity {
    public static final String DATA_KEEPER_KEY_CURRENT_USER = "CurrentUser";
    public static final String DATA_KEEPER_FILE_USER_INFO = "UserInfo";
    @Bind(R.id.et_username)
    AppCompatEditText mEtUsername;
    @Bind(R.id.et_password)
    AppCompatEditText mEtPassword;
    @Bind(R.id.tv_register_action)
    TextView mTvRegisterAction;
    @Bind(R.id.tv_forget_pwd_action)
    TextView mTvForgetPwdAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_login, R.id.tv_register_action, R.id.tv_forget_pwd_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String username = mEtUsername.getText().toString();
                String password = mEtPassword.getText().toString();
                login(username, password);
                break;
            case R.id.tv_register_action:
                // Both side screens are started for a result with request code 0; this class does
                // not override onActivityResult, so their results change nothing here.
                startActivityForResult(
                        new Intent(this, RegisterActivity.class)
                        , 0);
                break;
            case R.id.tv_forget_pwd_action:
                startActivityForResult(
                        new Intent(this, ForgetPasswordActivity.class),
                        0
                );
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back reports RESULT_CANCELED, the same value Android reports when an activity
        // finishes without setting a result.
        setResult(RESULT_CANCELED);
    }

    private void login(String username, String password) {
        // Checks stop at the first failure: empty phone, phone not exactly 11 characters, then
        // empty password; unlike the reset screen, the password's length is not checked here.
        if (TextUtils.isEmpty(username)) {
            new AlertView("提醒", "手机号码不能为空", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else if (username.length() != 11) {
            new AlertView("提醒", "手机号码格式不对", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(password)) {
            new AlertView("提醒", "密码不能为空", null, new String[]{"确定"}, null,
                    this, AlertView.Style.Alert, null).show();
        } else {
            // The listener is typed to BaseResult<LoginToken>, so on success the reply's data is
            // read as a LoginToken and its token is taken from it.
            ApiRequests.getInstance().login(username, password,
                    new HttpListener<BaseResult<LoginToken>>() {
                        @Override
                        public void onSuccess(BaseResult<LoginToken> loginTokenResult,
                                              Response<BaseResult<LoginToken>> response) {
                            super.onSuccess(loginTokenResult, response);
                            switch (loginTokenResult.getCode()) {
                                case 200:
                                    // A 200 reply with null data shows nothing and keeps the
                                    // screen open; only a reply carrying a token completes the
                                    // login.
                                    if (loginTokenResult.getData() != null) {

                                        // The token is saved before connect is called and before
                                        // the result is set, so code reacting to RESULT_OK can
                                        // already read it.
                                        ConfigKeepSaver.getInstance().setCurrentUserToken(loginTokenResult.getData().getToken());

                                        BApplication.getInstance().connect("");
                                        setResult(RESULT_OK);
                                        Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT)
                                                .show();
                                        // finish sends the RESULT_OK set above to the activity
                                        // that started this one for a result.
                                        finish();
                                    }
                                    break;
                                // Known error codes show APICodeHelper's text for the code; the
                                // default branch shows the message the server sent.
                                case APICodeHelper.CODE_VERIFY_CODE_ERROR:
                                case APICodeHelper.CODE_NOT_REGISTERED:
                                case APICodeHelper.CODE_PASSWORD_ERROR:
                                case APICodeHelper.CODE_HAS_REGISTERED:
                                    new AlertView("提醒",
                                            APICodeHelper.getMessageByCode(loginTokenResult
                                                    .getCode())
                                            , null, new String[]{"确定"},
                                            null, LoginActivity.this, AlertView.Style.Alert, null).show();
                                    break;
                                default:
                                    new AlertView("提醒",
                                            loginTokenResult.getMessage()
                                            , null, new String[]{"确定"}, null,
                                            LoginActivity.this, AlertView.Style.Alert, null).show();
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<BaseResult<LoginToken>> response) {
                            super.onFailure(e, response);
                            // A request failure only shows a toast; the fields keep their text, so
                            // the user can try again.
                            Toast.makeText(LoginActivity.this, "登录失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEnd(Response<BaseResult<LoginToken>> response) {
                            super.onEnd(response);
                        }
                    });
        }

    }
}
