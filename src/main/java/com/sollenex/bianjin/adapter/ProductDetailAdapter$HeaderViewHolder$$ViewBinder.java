/*
 * Fills the fifteen view fields of the product header holder from its layout, and sends clicks on
 * seven of them to that holder's single onClick. bind looks each id up in source through the
 * finder, which demands that the view exists, then casts it to the field's type. For the clickable
 * ids, the same looked-up view then gets a debouncing listener. unbind sets all fifteen fields
 * back to null but leaves the listeners on the views.
 */
package com.sollenex.bianjin.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binder serve HeaderViewHolder or any subclass of it, since only the
 * fields declared there are touched.
 */
public class ProductDetailAdapter$HeaderViewHolder$$ViewBinder<T extends ProductDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, so a listener must be attached before the
        // next lookup reassigns it.
        View view;
        // The text names the field, so a layout missing this id fails bind with a message pointing
        // at it instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.iv_product_image, "field 'mIvProductImage'");
        target.mIvProductImage = finder.castView(view, R.id.iv_product_image, "field 'mIvProductImage'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onClick'");
        target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
        // Clicks that arrive after an earlier debounced click, before the main thread has
        // re-enabled the debouncer, are dropped; the others reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // Every listener here calls the same onClick, which tells the views apart by their
                // ids.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername' and method 'onClick'");
        target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_action_fav, "field 'mBtnActionFav' and method 'onClick'");
        target.mBtnActionFav = finder.castView(view, R.id.btn_action_fav, "field 'mBtnActionFav'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_action_cut_price, "field 'mBtnActionCutPrice' and method 'onClick'");
        target.mBtnActionCutPrice = finder.castView(view, R.id.btn_action_cut_price, "field 'mBtnActionCutPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_action_i_want, "field 'mBtnActionIWant' and method 'onClick'");
        target.mBtnActionIWant = finder.castView(view, R.id.btn_action_i_want, "field 'mBtnActionIWant'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Price, title, description and the other display-only views get a field but no listener.
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tvPrice, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tvProductDesc, "field 'mTvProductDesc'");
        target.mTvProductDesc = finder.castView(view, R.id.tvProductDesc, "field 'mTvProductDesc'");
        view = finder.findRequiredView(source, R.id.tv_class_value, "field 'mTvClassValue'");
        target.mTvClassValue = finder.castView(view, R.id.tv_class_value, "field 'mTvClassValue'");
        // The whole class row takes clicks, not only its value text.
        view = finder.findRequiredView(source, R.id.rl_class_layout, "field 'mRlClassLayout' and method 'onClick'");
        target.mRlClassLayout = finder.castView(view, R.id.rl_class_layout, "field 'mRlClassLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_location_label, "field 'mTvLocationLabel'");
        target.mTvLocationLabel = finder.castView(view, R.id.tv_location_label, "field 'mTvLocationLabel'");
        view = finder.findRequiredView(source, R.id.tv_address_value, "field 'mTvAddressValue'");
        target.mTvAddressValue = finder.castView(view, R.id.tv_address_value, "field 'mTvAddressValue'");
        // Like the class row, the whole location row takes clicks.
        view = finder.findRequiredView(source, R.id.rl_location_layout, "field 'mRlLocationLayout' and method 'onClick'");
        target.mRlLocationLayout = finder.castView(view, R.id.rl_location_layout, "field 'mRlLocationLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
        target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the views keep their listeners, so a click after
        // unbind still reaches onClick.
        target.mIvProductImage = null;
        target.mProfileImage = null;
        target.mTvUsername = null;
        target.mBtnActionFav = null;
        target.mBtnActionCutPrice = null;
        target.mBtnActionIWant = null;
        target.mTvPrice = null;
        target.mTvTitle = null;
        target.mTvProductDesc = null;
        target.mTvClassValue = null;
        target.mRlClassLayout = null;
        target.mTvLocationLabel = null;
        target.mTvAddressValue = null;
        target.mRlLocationLayout = null;
        target.mFlContent = null;
    }
}
