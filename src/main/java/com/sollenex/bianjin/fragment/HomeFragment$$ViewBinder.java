/*
 * Binds HomeFragment's views: for each id, bind finds the required view, casts it to the field's
 * type and stores it on the target. The three no-data views, the three network-down views and the
 * search icon all send taps to the target's single onClick(View), which tells them apart by the
 * clicked view's id. unbind nulls the nine view fields, and HomeFragment's request callbacks test
 * mSwipeToLoadLayout for null to notice that state.
 */
package com.sollenex.bianjin.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list and its pull-to-refresh wrapper are only stored; they get no click listener.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    // Each of these six views is both stored in a field and given a listener, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.image_no_data, "field 'mImageNoData' and method 'onClick'");
    target.mImageNoData = finder.castView(view, R.id.image_no_data, "field 'mImageNoData'");
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_no_data, "field 'mTextNoData' and method 'onClick'");
    target.mTextNoData = finder.castView(view, R.id.text_no_data, "field 'mTextNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container_no_data, "field 'mContainerNoData' and method 'onClick'");
    target.mContainerNoData = finder.castView(view, R.id.container_no_data, "field 'mContainerNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_network_down, "field 'mImageNetworkDown' and method 'onClick'");
    target.mImageNetworkDown = finder.castView(view, R.id.image_network_down, "field 'mImageNetworkDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_network_down, "field 'mTextNetworkDown' and method 'onClick'");
    target.mTextNetworkDown = finder.castView(view, R.id.text_network_down, "field 'mTextNetworkDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container_network_down, "field 'mContainerNetworkDown' and method 'onClick'");
    target.mContainerNetworkDown = finder.castView(view, R.id.container_network_down, "field 'mContainerNetworkDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored only; HomeFragment never reads it in the code shown.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
    target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
    // The search icon only gets a listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.iv_search_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The search icon has no field, so it is the one bound view not cleared here.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mImageNoData = null;
    target.mTextNoData = null;
    target.mContainerNoData = null;
    target.mImageNetworkDown = null;
    target.mTextNetworkDown = null;
    target.mContainerNetworkDown = null;
    target.mSwipeTarget = null;
  }
}
