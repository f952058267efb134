/*
 * Binds MineFragment's fields and click handling to its inflated layout. bind looks up each view
 * by id in source, casts it to the field's type and stores it on the fragment. It gives eight of
 * the thirteen views a listener that forwards to the fragment's single onClick, which branches on
 * the view id. unbind only clears the fields, so it must come after bind on the same fragment.
 * Listeners stay attached to the views until those views are discarded.
 */
package com.sollenex.bianjin.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by MineFragment so bind and unbind can write its package-private fields directly;
 * the binder holds no state of its own.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view, from ButterKnife.bind in onCreateView. The single local view is
   * reused for each lookup, so each listener must be attached before the next lookup reassigns it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text names the field and
    // method affected, so a missing id reports which binding broke.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onClick'");
    target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
    // The debouncing listener drops a click that arrives before its reset runs on the main thread,
    // so a double tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views get no listener because onClick lists only the clickable row ids and the avatar.
    view = finder.findRequiredView(source, R.id.tv_set_publish_count, "field 'mTvSetPublishCount'");
    target.mTvSetPublishCount = finder.castView(view, R.id.tv_set_publish_count, "field 'mTvSetPublishCount'");
    view = finder.findRequiredView(source, R.id.rlPublish, "field 'mRlPublish' and method 'onClick'");
    target.mRlPublish = finder.castView(view, R.id.rlPublish, "field 'mRlPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sale_value, "field 'mTvSaleValue'");
    target.mTvSaleValue = finder.castView(view, R.id.tv_sale_value, "field 'mTvSaleValue'");
    view = finder.findRequiredView(source, R.id.rlSale, "field 'mRlSale' and method 'onClick'");
    target.mRlSale = finder.castView(view, R.id.rlSale, "field 'mRlSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_value, "field 'mTvBuyValue'");
    target.mTvBuyValue = finder.castView(view, R.id.tv_buy_value, "field 'mTvBuyValue'");
    view = finder.findRequiredView(source, R.id.rlBuy, "field 'mRlBuy' and method 'onClick'");
    target.mRlBuy = finder.castView(view, R.id.rlBuy, "field 'mRlBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fav_value, "field 'mTvFavValue'");
    target.mTvFavValue = finder.castView(view, R.id.tv_fav_value, "field 'mTvFavValue'");
    view = finder.findRequiredView(source, R.id.rl_favorite_layout, "field 'mRlFavoriteLayout' and method 'onClick'");
    target.mRlFavoriteLayout = finder.castView(view, R.id.rl_favorite_layout, "field 'mRlFavoriteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlShare, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = finder.castView(view, R.id.rlShare, "field 'mRlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFeedback, "field 'mRlFeedback' and method 'onClick'");
    target.mRlFeedback = finder.castView(view, R.id.rlFeedback, "field 'mRlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlUserSetting, "field 'mRlUserSetting' and method 'onClick'");
    target.mRlUserSetting = finder.castView(view, R.id.rlUserSetting, "field 'mRlUserSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
  }

  /**
   * Clears each of the thirteen fields set in bind, so a maintainer adding a binding must null it
   * here too or the old view stays referenced.
   */
  @Override public void unbind(T target) {
    target.mProfileImage = null;
    target.mTvSetPublishCount = null;
    target.mRlPublish = null;
    target.mTvSaleValue = null;
    target.mRlSale = null;
    target.mTvBuyValue = null;
    target.mRlBuy = null;
    target.mTvFavValue = null;
    target.mRlFavoriteLayout = null;
    target.mRlShare = null;
    target.mRlFeedback = null;
    target.mRlUserSetting = null;
    target.mTvUsername = null;
  }
}
