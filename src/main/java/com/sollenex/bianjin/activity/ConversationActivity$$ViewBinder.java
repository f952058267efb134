/*
 * Binds the toolbar and the "more" button of a ConversationActivity and sends clicks on "more"
 * through a debouncing listener to the target's no-argument onClick. unbind clears both fields.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class ConversationActivity$$ViewBinder<T extends com.sollenex.bianjin.activity.ConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'onClick'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target's onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mMore = null;
  }
}
