/*
 * Fills the name box from the extra defined by UserSetActivity, and on confirm sends the server a
 * new User carrying only the name. Success shows a toast and returns RESULT_OK, and failure shows
 * the server's message.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.User;

/**
 * Edits the user's name and saves it on the server; RESULT_OK makes the settings reload.
 */
public class UserNameInputActivity extends BaseActivity {
    private EditText mEtUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name_input);
        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        mEtUserName.setText(getIntent().getStringExtra(UserSetActivity.EXTRA_DATA_EDIT_USER_NAME));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserName(mEtUserName.getText().toString().trim());
            }
        });
    }

    private void saveUserName(String name) {
        // The name was trimmed, so a name of only spaces is rejected here with an alert and no
        // request.
        if (TextUtils.isEmpty(name)) {
            new AlertView("提醒", "用户名不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
            return;
        }
        // Only the name is set on this fresh User, so it is the only value this screen supplies to
        // the update.
        User user = new User();
        user.setUserName(name);
        ApiRequests.getInstance().updateUserInfo(user, new HttpListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                super.onSuccess(baseResult, response);
                // Only code 200 closes the screen; any other code leaves it open for another try.
                if (baseResult.getCode() == 200) {
                    Toast.makeText(UserNameInputActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(UserNameInputActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
