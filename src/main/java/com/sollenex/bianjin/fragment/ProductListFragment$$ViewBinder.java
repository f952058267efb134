/*
 * Stores ProductListFragment's list view from the inflated layout when bound, and clears that
 * field when unbound.
 */
package com.sollenex.bianjin.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sollenex.bianjin.R;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
