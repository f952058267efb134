/*
 * Wraps two RongCloud calls. One opens a private conversation screen through an implicit view
 * intent. The other puts user info into the SDK's user cache.
 */
package com.sollenex.bianjin.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

//封装了两个有用的方法，
//把用户信息存到缓存里
//开启聊天页面
public class RongIMWrap {

    // 在后台构造一条测试消息（不发送）
    private void sendTestMessage() {
        RongContext.getInstance().executorBackground(new Runnable() {
            @Override
            public void run() {
                TextMessage testMessage = TextMessage.obtain("一条自动发的消息测试");
            }
        });
    }

    /**
     * A null title, textMsg or imageUrl goes into the query string as an empty value, which the
     * receiving screen treats as missing.
     */
    public static void startPrivateChat(Context context, String targetUserId, String title, String textMsg, String imageUrl) {
        // A null context or an empty target id throws IllegalArgumentException before the SDK
        // check runs.
        if (context == null || TextUtils.isEmpty(targetUserId)) {
            throw new IllegalArgumentException();
        }
        if (RongContext.getInstance() == null) {
            throw new ExceptionInInitializerError("RongCloud SDK not init");
        }

        // titile是显示的聊天的名称
        // targetUserId是聊天对象(其他人)的id
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title == null ? "" : title)
                .appendQueryParameter("textMsg", textMsg == null ? "" : textMsg)
                .appendQueryParameter("imageUrl", imageUrl == null ? "" : imageUrl)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void refreshUserInfo(UserInfo userInfo) {
        if (RongContext.getInstance() == null) {
            RLog.e("RongImWrap", "registerMessageTemplate", "RongCloud SDK not init");
        } else {
            // Entries are keyed by user id, so a later call for the same id replaces the earlier
            // entry; userInfo must not be null here.
            RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
        }
    }
}
