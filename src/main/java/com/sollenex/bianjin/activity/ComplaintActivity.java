/*
 * Lets the user choose any mix of four complaint reasons and then submit them for one ticket id.
 * The id comes from the intent extra that getStartIntent writes and onCreate reads. Each toggle
 * button's selected flag is the only record of what was chosen. On confirm, onClick reads those
 * flags, joins the chosen texts into one string and passes it to reportServerComplain. That call
 * posts it through ApiRequests and closes the screen when the reply code is 200.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.bigkoo.alertview.AlertView;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity {

    /**
     * Extra key shared by getStartIntent (writer) and onCreate (reader).
     */
    public static final String EXTRA_TICKET_ID = "extra_ticket_id";

    private int mGetId;

    /**
     * ConversationActivity calls this with the chat target id already parsed to an int.
     */
    public static Intent getStartIntent(Context context, int id){
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(EXTRA_TICKET_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing.
        mGetId = intent.getIntExtra(EXTRA_TICKET_ID, 0);
        setContentView(R.layout.activity_complaint);
        // Must run after setContentView, because the binder looks the required views up in the
        // layout that call inflates.
        ButterKnife.bind(this);
    }

    @Bind(R.id.btn1)
    TextView mBtn1;
    @Bind(R.id.btn2)
    TextView mBtn2;
    @Bind(R.id.btn3)
    TextView mBtn3;
    @Bind(R.id.btn4)
    TextView mBtn4;

    /**
     * Runs asynchronously. The result arrives in onSuccess, and only a body code of 200 ends the
     * screen; any other code shows the server's message and keeps the user's selection.
     */
    private void reportServerComplain(int ticketID, String str){
        ApiRequests instance = ApiRequests.getInstance();
        instance.reportComplaint(ticketID, str, new HttpListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data, Response<BaseResult> response) {
                super.onSuccess(data, response);
                // This checks the code field inside the response body, not the HTTP status.
                if(data.getCode() == 200){
                    Toast.makeText(ComplaintActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
                    ComplaintActivity.this.finish();
                }else{
                    Toast.makeText(ComplaintActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btnConfirm})
    public void onClick(View v){
        switch (v.getId()){
            // Each of the four buttons just flips its own selected flag. Nothing is sent until
            // confirm is pressed.
            case R.id.btn1:
                mBtn1.setSelected(!mBtn1.isSelected());
                break;
            case R.id.btn2:
                mBtn2.setSelected(!mBtn2.isSelected());
                break;
            case R.id.btn3:
                mBtn3.setSelected(!mBtn3.isSelected());
                break;
            case R.id.btn4:
                mBtn4.setSelected(!mBtn4.isSelected());
                break;
            case R.id.btnConfirm:
                // Texts are collected in fixed order btn1 to btn4, whatever order they were tapped
                // in.
                List<String> strs = new ArrayList<String>();
                if(mBtn1.isSelected()){
                    strs.add(mBtn1.getText().toString());
                }
                if(mBtn2.isSelected()){
                    strs.add(mBtn2.getText().toString());
                }
                if(mBtn3.isSelected()){
                    strs.add(mBtn3.getText().toString());
                }
                if(mBtn4.isSelected()){
                    strs.add(mBtn4.getText().toString());
                }
                // With nothing selected an alert is shown and no request is made.
                if(strs.isEmpty()){
                    AlertView alertView = new AlertView("提醒", "请选择投诉内容", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null);
                    alertView.show();
                }else{
                    // List.toString gives bracketed, comma-separated text. For example, with btn1
                    // "A" and btn3 "C" selected, the string is "[A, C]".
                    String str = strs.toString();
                    reportServerComplain(mGetId, str);
                }
                break;
        }
    }


}
