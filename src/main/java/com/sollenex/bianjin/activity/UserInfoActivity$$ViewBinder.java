/*
 * Connects UserInfoActivity's toolbar and recycler view fields to the views found by id in the
 * given source, and fails if either id is missing. unbind sets both fields back to null. bind has
 * to run after the layout is inflated.
 */
package com.sollenex.bianjin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sollenex.bianjin.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
