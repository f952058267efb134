/*
 * Connects SearchActivity to its layout. bind looks up the search input and the list by id, casts
 * each one and stores it in the target's field. It also attaches a debouncing click listener to
 * the cancel button that calls the target's onClick. unbind clears both view fields.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'mEtSearchInput'");
    target.mEtSearchInput = finder.castView(view, R.id.et_search_input, "field 'mEtSearchInput'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two field references are cleared; the cancel button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mEtSearchInput = null;
    target.mRecyclerView = null;
  }
}
