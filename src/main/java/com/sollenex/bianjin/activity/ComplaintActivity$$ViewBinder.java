/*
 * Binds the four toggle buttons and the confirm button of a ComplaintActivity layout, and sends
 * every click on these five views to the target's onClick(View). bind fills the fields and
 * attaches the listeners. unbind clears the four fields again.
 */
package com.sollenex.bianjin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class ComplaintActivity$$ViewBinder<T extends com.sollenex.bianjin.activity.ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when the id is
    // not in the layout, so a missing button is caught at bind time.
    view = finder.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = finder.castView(view, R.id.btn1, "field 'mBtn1'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap toggles a button only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = finder.castView(view, R.id.btn2, "field 'mBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn3, "field 'mBtn3' and method 'onClick'");
    target.mBtn3 = finder.castView(view, R.id.btn3, "field 'mBtn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn4, "field 'mBtn4' and method 'onClick'");
    target.mBtn4 = finder.castView(view, R.id.btn4, "field 'mBtn4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button gets a listener but no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
    target.mBtn4 = null;
  }
}
