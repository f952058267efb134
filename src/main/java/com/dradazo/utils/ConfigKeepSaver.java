/*
 * Keeps one DataKeeper per file name in a lazily filled map behind an eagerly created singleton,
 * and adds current-user helpers on top of the "UserInfo" file. The token is stored as a plain
 * string and the user profile as Gson JSON. Clearing wipes that whole file, so the token and the
 * profile go together.
 */
package com.dradazo.utils;

import android.text.TextUtils;

import com.sollenex.bianjin.BApplication;
import com.sollenex.bianjin.module.User;
import com.google.gson.Gson;
import com.litesuits.common.data.DataKeeper;

import java.util.LinkedHashMap;
import java.util.Map;

//这个类是方便存储数据的东西
//按文件名缓存DataKeeper，提供默认配置和当前用户信息的存取
public class ConfigKeepSaver {
    public static final String DEFAULT_KEEP_NAME = "CommonConfig";
    public static final String DATA_KEEPER_FILE_USER_INFO = "UserInfo";
    public static final String DATA_KEEPER_KEY_CURRENT_USER_TOKEN = "CurrentUser";
    public static final String DATA_KEEPER_KEY_CURRENT_USER_INFO = "CurrentUserInfo";
    public static ConfigKeepSaver instance = new ConfigKeepSaver();
    /**
     * Cache of keepers by file name. The default file is always the first entry, because the
     * constructor creates it before anything else can.
     */
    private Map<String, DataKeeper> dataKeeperMap;

    //存储的类是key—value
    private ConfigKeepSaver() {
        dataKeeperMap = new LinkedHashMap<>();
        getKeeper(DEFAULT_KEEP_NAME);
    }

    public static ConfigKeepSaver getInstance() {
        return instance;
    }

    public DataKeeper getDefaultKeeper() {
        return getKeeper(DEFAULT_KEEP_NAME);
    }

    public DataKeeper getUserInfoKeeper() {
        return getKeeper(DATA_KEEPER_FILE_USER_INFO);
    }

    public String getCurrentUserToken() {
        return getUserInfoKeeper().get(DATA_KEEPER_KEY_CURRENT_USER_TOKEN, "");
    }

    public void setCurrentUserToken(String token) {
        getUserInfoKeeper().put(DATA_KEEPER_KEY_CURRENT_USER_TOKEN, token);
    }

    public void clearCurrentUserInfo() {
        getUserInfoKeeper().clearAll();
    }

    public User getCurrentUserInfo() {
        String result = getUserInfoKeeper().get(DATA_KEEPER_KEY_CURRENT_USER_INFO, "");
        // An empty or never-written entry gives null rather than an empty User, so callers must
        // null-check.
        return TextUtils.isEmpty(result) ? null : new Gson().fromJson(result, User.class);
    }

    public void setCurrentUserInfo(User user) {
        getUserInfoKeeper().put(DATA_KEEPER_KEY_CURRENT_USER_INFO, new Gson().toJson(user));
    }

    /**
     * Returns the cached keeper for the name, or creates and caches one on first use, so every
     * call with the same name shares one instance.
     */
    public DataKeeper getKeeper(String fileName) {
        DataKeeper dataKeeper = dataKeeperMap.get(fileName);
        if (dataKeeper == null) {
            dataKeeper = new DataKeeper(BApplication.getInstance(), fileName);
            dataKeeperMap.put(fileName, dataKeeper);
        }
        return dataKeeper;
    }
}
