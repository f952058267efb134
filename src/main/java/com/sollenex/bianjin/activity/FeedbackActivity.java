/*
 * The submit button trims the text box and passes the text to sendFeedback. On empty text it stops
 * with an alert; otherwise it posts the text. A reply code of 200 thanks the user and closes the
 * screen, while any other code shows the server's message and keeps the screen open.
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

/**
 * Sends the user's feedback text to the server.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText mEtFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mEtFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback(mEtFeedback.getText().toString().trim());
            }
        });
    }

    private void sendFeedback(String content) {
        // Text made only of spaces counts as empty here, because it was trimmed before this call.
        if (TextUtils.isEmpty(content)) {
            new AlertView("提醒", "请输入反馈内容", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
            return;
        }
        ApiRequests.getInstance().addFeedback(content, new HttpListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                super.onSuccess(baseResult, response);
                // 200 is the only code taken as success.
                if (baseResult.getCode() == 200) {
                    Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FeedbackActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
