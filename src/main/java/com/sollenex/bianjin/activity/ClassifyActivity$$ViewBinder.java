/*
 * Wires ClassifyActivity's toolbar, product grid and four filter views into the target. The two
 * filter labels and their two enclosing frames each get a debouncing click listener. Every
 * listener passes the clicked view to the same onClick(View), which tells the category filter from
 * the sort filter by the view id.
 */
package com.sollenex.bianjin.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // The category label and the category frame both open the category popup. Binding the label as
    // well as the frame means a tap on either one opens it.
    view = finder.findRequiredView(source, R.id.tv_classify_filter, "field 'mTvClassifyFilter' and method 'onClick'");
    target.mTvClassifyFilter = finder.castView(view, R.id.tv_classify_filter, "field 'mTvClassifyFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order label and the order frame both lead to the sort popup in the same way.
    view = finder.findRequiredView(source, R.id.tv_order_filter, "field 'mTvOrderFilter' and method 'onClick'");
    target.mTvOrderFilter = finder.castView(view, R.id.tv_order_filter, "field 'mTvOrderFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_category_filter, "field 'mRlCategoryFilter' and method 'onClick'");
    target.mRlCategoryFilter = finder.castView(view, R.id.rl_category_filter, "field 'mRlCategoryFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_filter, "field 'mRlOrderFilter' and method 'onClick'");
    target.mRlOrderFilter = finder.castView(view, R.id.rl_order_filter, "field 'mRlOrderFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvClassifyFilter = null;
    target.mTvOrderFilter = null;
    target.mRlCategoryFilter = null;
    target.mRlOrderFilter = null;
  }
}
