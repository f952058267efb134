/*
 * Wires LoginActivity to its layout. Four views go into fields, and three clickable views (both
 * text links and the login button) send their clicks to onClick. Every lookup is required, so bind
 * fails at once if the layout lacks any of these ids.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.tv_register_action, "field 'mTvRegisterAction' and method 'onClick'");
    target.mTvRegisterAction = finder.castView(view, R.id.tv_register_action, "field 'mTvRegisterAction'");
    // Each listener is wrapped in a debouncing listener that drops a click arriving before the
    // previous one has been handled, which keeps a double tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd_action, "field 'mTvForgetPwdAction' and method 'onClick'");
    target.mTvForgetPwdAction = finder.castView(view, R.id.tv_forget_pwd_action, "field 'mTvForgetPwdAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button is bound only for clicks and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTvRegisterAction = null;
    target.mTvForgetPwdAction = null;
  }
}
