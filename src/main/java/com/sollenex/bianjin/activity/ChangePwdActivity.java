/*
 * Lets the user change their password. The submit button, wired by the generated binder, calls
 * onClick, which hands both field texts to changePwd. changePwd checks the input locally and shows
 * an AlertView for the first problem it finds. Only when every check passes does it send the
 * request through ApiRequests, whose callback toasts the outcome and closes the screen on success.
 * A back press first removes any alert shown in the content frame and only otherwise leaves the
 * activity.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.bigkoo.alertview.AlertView;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public class ChangePwdActivity extends BaseActivity {


    @Bind(R.id.et_old_pwd)
    AppCompatEditText mEtOldPwd;
    @Bind(R.id.et_password)
    AppCompatEditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        changePwd(mEtOldPwd.getText().toString(), mEtPassword.getText().toString());
    }

    @Override
    public void onBackPressed() {
        if (hasAlertDialogShowing()) {
            //do nothing just dismiss the alert dialog
            dismissAllAlertDialog();
        } else {
            superOnBackPressed();
        }
    }

    /**
     * An alert counts as showing when the content frame holds any view with id outmost_container;
     * no flag is kept, so the answer always comes from the current view tree.
     */
    public boolean hasAlertDialogShowing() {
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View outmostLayout = content.findViewById(R.id.outmost_container);
        return outmostLayout != null;
    }

    /**
     * findViewById returns only the first matching view, so one back press removes just that view
     * even if several alerts are stacked.
     */
    private void dismissAllAlertDialog() {
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View outmostLayout = content.findViewById(R.id.outmost_container);
        if (null != content && null != outmostLayout) {
            content.removeView(outmostLayout);
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }


    /**
     * The checks run in order and stop at the first failure: empty old password, empty new
     * password, then length. For example, a new password "12345" fails the third check because 5 <
     * 6, while "123456" is sent.
     */
    private void changePwd(String oldpwd, String newPwd) {
        if (TextUtils.isEmpty(oldpwd)) {
            new AlertView("提醒", "旧密码不能为空", null, new String[]{"确定"}, null, ChangePwdActivity.this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(newPwd)) {
            new AlertView("提醒", "新密码不能为空", null, new String[]{"确定"}, null, ChangePwdActivity.this, AlertView.Style.Alert, null).show();
        } else if (newPwd.length() < 6) {
            new AlertView("提醒", "请输入不少于6位数的密码", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else {

            ApiRequests.getInstance().changePassword(oldpwd, newPwd, new HttpListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                    super.onSuccess(baseResult, response);
                    // A delivered response is still a failure unless its code is 200; the server
                    // message is shown and the screen stays open for another try.
                    if (baseResult.getCode() == 200) {
                        Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ChangePwdActivity.this, "修改失败:" + baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onStart(AbstractRequest<BaseResult> request) {
                    super.onStart(request);
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult> response) {
                    super.onFailure(e, response);
                    // Network or HTTP errors show the exception message, and the entered text is
                    // kept.
                    Toast.makeText(ChangePwdActivity.this, "接口访问失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
