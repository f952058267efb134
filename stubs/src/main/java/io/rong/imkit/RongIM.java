/*
 * Stand-in for the IM kit's entry point (the SDK and its server can't be had): init, connect
 * with a token, the current user, the client, and the private chat screen, reached through the
 * rong://<package>/conversation/private URI that the manifest routes.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static RongIM instance;
    private final RongIMClientWrapper client = new RongIMClientWrapper();
    private UserInfo currentUserInfo;

    public static synchronized void init(Context context) {
        RongContext.init();
        if (instance == null) {
            instance = new RongIM();
        }
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The token is only checked for being empty and the callback runs at once, where the SDK
     * connects to its server first.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
        } else {
            UserInfo user = instance.currentUserInfo;
            callback.onSuccess(user == null ? null : user.getUserId());
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        client.setCurrentUserId(userInfo == null ? null : userInfo.getUserId());
        if (userInfo != null) {
            RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
        }
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
