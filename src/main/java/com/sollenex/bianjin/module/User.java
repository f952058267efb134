/*
 * Holds a market user's profile and counts. The name and avatar can be changed in place, and
 * toRongUserInfo turns the user into the chat library's user record keyed by the id as text.
 */
package com.sollenex.bianjin.module;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

import io.rong.imlib.model.UserInfo;

/**
 * A user of the market, with the counts of his publishes and favourites.
 */
public class User implements Serializable {
    private int id;
    private String userName;
    private String avatar;
    private String phoneNum;
    private int publishCount;
    private int favoriteCount;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public UserInfo toRongUserInfo() {
        // A null or empty avatar gives no portrait Uri instead of a parsed one; the numeric id
        // becomes its decimal string, so id 7 becomes "7".
        return new UserInfo(String.valueOf(id), userName, TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
    }

    public static String getUserName(User user) {
        return user == null ? "" : user.getUserName();
    }

    /**
     * A null user gives an empty string, but a user whose own avatar is null still gives null.
     */
    public static String getAvatar(User user) {
        return user == null ? "" : user.getAvatar();
    }
}
