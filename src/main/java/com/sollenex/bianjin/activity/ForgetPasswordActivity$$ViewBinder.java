/*
 * Connects ForgetPasswordActivity's fields to the views in its layout and sends both buttons'
 * clicks to its onClick. bind must run after the layout is set, because every lookup is required;
 * unbind clears the same five fields.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when no view with this id exists, so
    // a layout without it fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.btn_captcha_submit, "field 'mBtnCaptchaSubmit' and method 'onClick'");
    target.mBtnCaptchaSubmit = finder.castView(view, R.id.btn_captcha_submit, "field 'mBtnCaptchaSubmit'");
    // The debouncing wrapper drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, R.id.et_captcha, "field 'mEtCaptcha'");
  }

  @Override public void unbind(T target) {
    // Clearing the view fields lets the views be collected after unbinding; the click listeners
    // stay on the views themselves.
    target.mBtnCaptchaSubmit = null;
    target.mBtnSubmit = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtCaptcha = null;
  }
}
