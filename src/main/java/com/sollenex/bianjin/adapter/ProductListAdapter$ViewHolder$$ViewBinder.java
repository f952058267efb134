/*
 * Connects each view field of a ProductListAdapter row holder to its view in the row layout, and
 * later releases those fields. bind looks up each id under source through the Finder and casts the
 * view to the field's declared type. findRequiredView throws when the id is absent, and its
 * message uses the quoted field name. unbind sets the same nine fields back to null, so the fields
 * are only usable between the two calls. ProductListAdapter.ViewHolder reaches bind through
 * ButterKnife.bind in its constructor.
 */
package com.sollenex.bianjin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollenex.bianjin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ProductListAdapter$ViewHolder$$ViewBinder<T extends ProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.iv_enter, "field 'mIvEnter'");
    target.mIvEnter = finder.castView(view, R.id.iv_enter, "field 'mIvEnter'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate'");
    target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.btn_set_done, "field 'mBtnSetDone'");
    target.mBtnSetDone = finder.castView(view, R.id.btn_set_done, "field 'mBtnSetDone'");
    view = finder.findRequiredView(source, R.id.rl_action_buttons, "field 'mRlActionButtons'");
    target.mRlActionButtons = finder.castView(view, R.id.rl_action_buttons, "field 'mRlActionButtons'");
    view = finder.findRequiredView(source, R.id.done_tv_flag, "field 'mDoneTvFlag'");
    target.mDoneTvFlag = finder.castView(view, R.id.done_tv_flag, "field 'mDoneTvFlag'");
  }

  /**
   * Only drops the holder's references; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mProfileImage = null;
    target.mIvEnter = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mBtnUpdate = null;
    target.mBtnDelete = null;
    target.mBtnSetDone = null;
    target.mRlActionButtons = null;
    target.mDoneTvFlag = null;
  }
}
