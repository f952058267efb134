/*
 * Connects PublishActivity's annotated fields to views in its layout and routes clicks to its
 * onClick. bind looks up each required view by id and casts it into the matching field. For the
 * seven clickable views it also attaches a debouncing listener that forwards to target.onClick.
 * unbind clears all eleven fields again. bind must run after the layout has been set, because
 * every lookup is required and fails if the view is absent.
 */
package com.sollenex.bianjin.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step pairs a lookup with a cast into the field. The description string names the field,
     * and the method where one is bound. ButterKnife uses it in the error when the view is missing
     * or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
      target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
      view = finder.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
      target.mBtnConfirm = finder.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'");
      // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after
      // the previous one. This limits duplicate onClick calls from fast repeated taps on the same
      // or another bound view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.gvProductPicture, "field 'mGvProductPicture'");
      target.mGvProductPicture = finder.castView(view, R.id.gvProductPicture, "field 'mGvProductPicture'");
      view = finder.findRequiredView(source, R.id.etDescription, "field 'mEtDescription'");
      target.mEtDescription = finder.castView(view, R.id.etDescription, "field 'mEtDescription'");
      view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
      target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
      view = finder.findRequiredView(source, R.id.tv_class_value, "field 'mTvClassValue' and method 'onClick'");
      target.mTvClassValue = finder.castView(view, R.id.tv_class_value, "field 'mTvClassValue'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_class, "field 'mRlClass' and method 'onClick'");
      target.mRlClass = finder.castView(view, R.id.rl_class, "field 'mRlClass'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_price_value, "field 'mTvPriceValue' and method 'onClick'");
      target.mTvPriceValue = finder.castView(view, R.id.tv_price_value, "field 'mTvPriceValue'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_price, "field 'mRlPrice' and method 'onClick'");
      target.mRlPrice = finder.castView(view, R.id.rl_price, "field 'mRlPrice'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_address_value, "field 'mTvAddressValue' and method 'onClick'");
      target.mTvAddressValue = finder.castView(view, R.id.tv_address_value, "field 'mTvAddressValue'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onClick'");
      target.mRlAddress = finder.castView(view, R.id.rl_address, "field 'mRlAddress'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds its views. The click
     * listeners set in bind stay on the views themselves.
     */
    @Override public void unbind(T target) {
      target.mToolbar = null;
      target.mBtnConfirm = null;
      target.mGvProductPicture = null;
      target.mEtDescription = null;
      target.mEtTitle = null;
      target.mTvClassValue = null;
      target.mRlClass = null;
      target.mTvPriceValue = null;
      target.mRlPrice = null;
      target.mTvAddressValue = null;
      target.mRlAddress = null;
    }
  }
