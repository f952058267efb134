/*
 * Binds the fl_content FrameLayout into MyFavActivity.mFlContent, failing at bind time if the
 * layout has no such view, and clears that field on unbind.
 */
package com.sollenex.bianjin.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sollenex.bianjin.R;

public class MyFavActivity$$ViewBinder<T extends MyFavActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  @Override public void unbind(T target) {
    target.mFlContent = null;
  }
}
