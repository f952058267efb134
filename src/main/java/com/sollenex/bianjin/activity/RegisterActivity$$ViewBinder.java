/*
 * Binds the username, password and captcha edit texts and the two buttons of a RegisterActivity by
 * id. It routes clicks on both buttons to the activity's single onClick. unbind nulls the five
 * fields but does not remove the click listeners from the views.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // The same view is reused for the field cast and for the listener, so the handler is attached
    // to exactly the button just stored.
    view = finder.findRequiredView(source, R.id.btn_captcha_submit, "field 'mBtnCaptchaSubmit' and method 'onClick'");
    target.mBtnCaptchaSubmit = finder.castView(view, R.id.btn_captcha_submit, "field 'mBtnCaptchaSubmit'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // posted back, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, R.id.et_captcha, "field 'mEtCaptcha'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the views keep their listeners that point at the
   * target.
   */
  @Override public void unbind(T target) {
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtnCaptchaSubmit = null;
    target.mEtCaptcha = null;
    target.mBtnSubmit = null;
  }
}
