/*
 * Connects the views of the ticket-detail layout to TicketActivity's fields and click handler.
 * bind looks up each view id in the given source, casts it to the field's type and stores it on
 * the target, and unbind clears those same fields. Four views send their clicks to the single
 * target.onClick, which tells them apart by view id. The cut-price and i-want buttons are only
 * wired for clicks and get no field. bind has to run after the layout is inflated, because every
 * lookup is required.
 */
package com.sollenex.bianjin.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class TicketActivity$$ViewBinder<T extends TicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the description string, when the id is absent from
   * source, so a layout missing any of these ids stops binding at that point. castView uses the
   * same string in its error when the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The profile image is both kept as a field and given a click listener, so its description
    // mentions the field and the method.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onClick'");
    target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
    // DebouncingOnClickListener ignores further clicks until the frame after an accepted one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'mTvPublishTime'");
    target.mTvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'mTvPublishTime'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_camera_time_data_filed, "field 'mTvCameraTimeDataFiled'");
    target.mTvCameraTimeDataFiled = finder.castView(view, R.id.tv_camera_time_data_filed, "field 'mTvCameraTimeDataFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_version_filed, "field 'mTvCameraVersionFiled'");
    target.mTvCameraVersionFiled = finder.castView(view, R.id.tv_camera_version_filed, "field 'mTvCameraVersionFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_language_filed, "field 'mTvCameraLanguageFiled'");
    target.mTvCameraLanguageFiled = finder.castView(view, R.id.tv_camera_language_filed, "field 'mTvCameraLanguageFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_count_filed, "field 'mTvCameraCountFiled'");
    target.mTvCameraCountFiled = finder.castView(view, R.id.tv_camera_count_filed, "field 'mTvCameraCountFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_row_filed, "field 'mTvCameraRowFiled'");
    target.mTvCameraRowFiled = finder.castView(view, R.id.tv_camera_row_filed, "field 'mTvCameraRowFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_platform_filed, "field 'mTvCameraPlatformFiled'");
    target.mTvCameraPlatformFiled = finder.castView(view, R.id.tv_camera_platform_filed, "field 'mTvCameraPlatformFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_name_filed, "field 'mTvCameraNameFiled'");
    target.mTvCameraNameFiled = finder.castView(view, R.id.tv_camera_name_filed, "field 'mTvCameraNameFiled'");
    view = finder.findRequiredView(source, R.id.tv_camera_address_filed, "field 'mTvCameraAddressFiled'");
    target.mTvCameraAddressFiled = finder.castView(view, R.id.tv_camera_address_filed, "field 'mTvCameraAddressFiled'");
    // Like the profile image, the favourite button is stored and also forwards clicks;
    // TicketActivity later toggles its selected state.
    view = finder.findRequiredView(source, R.id.btn_action_fav, "field 'mBtnActionFav' and method 'onClick'");
    target.mBtnActionFav = finder.castView(view, R.id.btn_action_fav, "field 'mBtnActionFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    // Only a listener is attached here and the view is not kept, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_action_cut_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_action_i_want, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners stay set on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mProfileImage = null;
    target.mTvUsername = null;
    target.mTvPublishTime = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCameraTimeDataFiled = null;
    target.mTvCameraVersionFiled = null;
    target.mTvCameraLanguageFiled = null;
    target.mTvCameraCountFiled = null;
    target.mTvCameraRowFiled = null;
    target.mTvCameraPlatformFiled = null;
    target.mTvCameraNameFiled = null;
    target.mTvCameraAddressFiled = null;
    target.mBtnActionFav = null;
    target.mBottomLayout = null;
  }
}
