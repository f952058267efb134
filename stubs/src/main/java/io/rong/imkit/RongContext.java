/*
 * Stand-in for the IM kit's context (the SDK and its server can't be had): the background
 * executor and the user-info cache. It exists once RongIM.init has run.
 */
package io.rong.imkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static RongContext instance;
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();

    static synchronized void init() {
        if (instance == null) {
            instance = new RongContext();
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public void executorBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public Map<String, UserInfo> getUserInfoCache() {
        return userInfoCache;
    }
}
