/*
 * Fills the five view fields of a grid product holder from its item layout and nulls them again on
 * unbind. Each lookup must find its id, or bind fails with a message naming the field. No
 * listeners are attached here.
 */
package com.sollenex.bianjin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollenex.bianjin.R;

public class ProductDetailAdapter$ProductViewHolder$$ViewBinder<T extends ProductDetailAdapter.ProductViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivProduct, "field 'mIvProduct'");
        target.mIvProduct = finder.castView(view, R.id.ivProduct, "field 'mIvProduct'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tvLocation, "field 'mTvLocation'");
        target.mTvLocation = finder.castView(view, R.id.tvLocation, "field 'mTvLocation'");
        view = finder.findRequiredView(source, R.id.ll_content_item, "field 'mLlContentItem'");
        target.mLlContentItem = finder.castView(view, R.id.ll_content_item, "field 'mLlContentItem'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves the views themselves untouched, and bindData would meet null
        // fields until bind runs again.
        target.mIvProduct = null;
        target.mTvTitle = null;
        target.mTvPrice = null;
        target.mTvLocation = null;
        target.mLlContentItem = null;
    }
}
