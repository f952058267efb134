/*
 * Holds the single application object for static access, and on start sets up the image loader
 * with default settings and the chat library. Login flows call connect. It fetches the home user's
 * profile and stores it both locally and as the chat's current user. It then connects to the chat
 * with the token passed in or, when that is empty, with one fetched from the server for that user.
 */
package com.sollenex.bianjin;

import android.app.Application;
import android.text.TextUtils;

import com.dradazo.utils.ConfigKeepSaver;
import com.litesuits.android.log.Log;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.ImUserToken;
import com.sollenex.bianjin.module.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The application: sets up the image loader and the chat client, and after login keeps the
 * logged-in user and connects him to the chat.
 */
public class BApplication extends Application {
    private static final String TAG = "BApplication";
    /**
     * Set in onCreate; getInstance returns null if it is called before the application has been
     * created.
     */
    private static BApplication instance;

    public static BApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RongIM.init(this);
    }

    /**
     * Loads the logged-in user, keeps him, and connects him to the chat with the token given, or
     * with one asked from the server when the token is empty.
     */
    public void connect(final String token) {
        ApiRequests.getInstance().getHomeUserInfo(new HttpListener<BaseResult<User>>() {
            @Override
            public void onSuccess(BaseResult<User> userBaseResult, Response<BaseResult<User>> response) {
                super.onSuccess(userBaseResult, response);
                User user = userBaseResult.getData();
                // A reply without user data stops here, so nothing is stored and no chat
                // connection is attempted.
                if (user == null) {
                    return;
                }
                ConfigKeepSaver.getInstance().setCurrentUserInfo(user);
                RongIM.getInstance().setCurrentUserInfo(user.toRongUserInfo());
                if (!TextUtils.isEmpty(token)) {
                    connectIm(token);
                } else {
                    ApiRequests.getInstance().getImToken(user, new HttpListener<ImUserToken>() {
                        @Override
                        public void onSuccess(ImUserToken imUserToken, Response<ImUserToken> response) {
                            super.onSuccess(imUserToken, response);
                            connectIm(imUserToken.getToken());
                        }
                    });
                }
            }
        });
    }

    private void connectIm(String token) {
        // The outcome of the connection is only logged; nothing else here reacts to success or to
        // a wrong token.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "im connected " + userId);
            }

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "im token incorrect");
            }
        });
    }
}
