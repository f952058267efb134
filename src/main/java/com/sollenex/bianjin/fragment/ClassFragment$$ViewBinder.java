/*
 * Connects ClassFragment's fields to views in its layout. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target, and sends taps on the search icon to
 * the target's onClick. unbind clears the three view fields, so the fragment holds no views after
 * its view is gone.
 */
package com.sollenex.bianjin.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the binding, and findRequiredView puts it in the error it
    // raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.lv_p_class, "field 'mLvParentsClass'");
    target.mLvParentsClass = finder.castView(view, R.id.lv_p_class, "field 'mLvParentsClass'");
    view = finder.findRequiredView(source, R.id.lv_sub_class, "field 'mRvContentClassify'");
    target.mRvContentClassify = finder.castView(view, R.id.lv_sub_class, "field 'mRvContentClassify'");
    view = finder.findRequiredView(source, R.id.fl_tool_bar, "field 'mFlToolBar'");
    target.mFlToolBar = finder.castView(view, R.id.fl_tool_bar, "field 'mFlToolBar'");
    // The search icon is looked up only to attach the listener, so no field keeps it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_search_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvParentsClass = null;
    target.mRvContentClassify = null;
    target.mFlToolBar = null;
  }
}
