/*
 * Binds the settings screen's views into the fields of a UserSetActivity and wires its clickable
 * rows to the activity's single onClick handler. bind looks up each view by resource id, casts it
 * to the field's type and stores it, all in one pass. Five views get a debouncing click listener;
 * two of them are not stored in any field. unbind reverses the field assignments by nulling every
 * stored reference, so bind must run before any of those fields are read.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound T lets one binder serve UserSetActivity or any subclass that keeps the same
 * fields.
 */
public class UserSetActivity$$ViewBinder<T extends UserSetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind
     * time, with the quoted text naming the field or method in the error, rather than leaving a
     * field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for each lookup, so each listener must be attached before
        // view is reassigned by the next lookup.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage'");
        target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
        // A view that is both stored and clickable is looked up once, used for the field, then
        // given the listener.
        view = finder.findRequiredView(source, R.id.rl_user_avatar, "field 'mRlUserAvatar' and method 'onClick'");
        target.mRlUserAvatar = finder.castView(view, R.id.rl_user_avatar, "field 'mRlUserAvatar'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_name_enter, "field 'mIvUserNameEnter'");
        target.mIvUserNameEnter = finder.castView(view, R.id.iv_user_name_enter, "field 'mIvUserNameEnter'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
        target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
        view = finder.findRequiredView(source, R.id.rl_user_name, "field 'mRlUserName' and method 'onClick'");
        target.mRlUserName = finder.castView(view, R.id.rl_user_name, "field 'mRlUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_phone_enter, "field 'mIvUserPhoneEnter'");
        target.mIvUserPhoneEnter = finder.castView(view, R.id.iv_user_phone_enter, "field 'mIvUserPhoneEnter'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.rl_user_phone, "field 'mRlUserPhone'");
        target.mRlUserPhone = finder.castView(view, R.id.rl_user_phone, "field 'mRlUserPhone'");
        view = finder.findRequiredView(source, R.id.iv_about_us_enter, "field 'mIvAboutUsEnter'");
        target.mIvAboutUsEnter = finder.castView(view, R.id.iv_about_us_enter, "field 'mIvAboutUsEnter'");
        view = finder.findRequiredView(source, R.id.rl_about_us, "field 'mRlAboutUs' and method 'onClick'");
        target.mRlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'mRlAboutUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The change-password row and the logout text only forward clicks; they are never kept in
        // a field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rl_change_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the eleven fields set in bind, which lets the activity's views be released; the click
     * listeners set in bind are left on their views.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mProfileImage = null;
        target.mRlUserAvatar = null;
        target.mIvUserNameEnter = null;
        target.mTvUsername = null;
        target.mRlUserName = null;
        target.mIvUserPhoneEnter = null;
        target.mTvPhone = null;
        target.mRlUserPhone = null;
        target.mIvAboutUsEnter = null;
        target.mRlAboutUs = null;
    }
}
