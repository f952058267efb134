/*
 * Sends the user to the login screen for a result, but only when no token is stored. The request
 * code tells onActivityResult which action asked for the login.
 */
package com.sollenex.bianjin.rounter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sollenex.bianjin.activity.LoginActivity;
import com.dradazo.utils.ConfigKeepSaver;

public class LoginIntent {

    public static final int REQUEST_CODE_FAVORITE_LIST = 0x01;
    public static final int REQUEST_CODE_PUBLISH_LIST = 0x02;
    public static final int REQUEST_CODE_USER_SET = 0x03;
    public static final int REQUEST_CODE_FOR_MSG_TAB = 0x04;
    public static final int REQUEST_CODE_FOR_MINE_TAB = 0x05;
    public static final int REQUEST_CODE_FOR_PUBLISH = 0x06;
    public static final int REQUEST_CODE_FOR_LOG_OUT = 0x07;
    public static final int REQUEST_CODE_FOR_I_WANT = 0x08;
    public static int REQUEST_CODE_FOR_CUT_PRICE=0x09;

    public static void loginRequest(Activity activity, int requestCode) {
        String token = ConfigKeepSaver.getInstance().getCurrentUserToken();
        // When a token is present, nothing is started and no result arrives, so callers must carry
        // on by themselves in that case.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
