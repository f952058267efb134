/*
 * Connects each view field of PublishTicketActivity to its view in the layout, and routes clicks
 * on the confirm button and nine picker text views to the activity's single onClick. bind looks up
 * each id in source through the finder, casts the view to the field's declared type and assigns
 * it. unbind later clears exactly the 27 fields that bind set. bind needs the activity's layout to
 * be in place already, because every lookup is required and there is no fallback for a missing
 * view.
 */
package com.sollenex.bianjin.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollenex.bianjin.R;
import com.dradazo.utils.widget.DelayAutoCompleteTextView;

/**
 * Generic on T so the same field and listener wiring also applies to any subclass of
 * PublishTicketActivity.
 */
public class PublishTicketActivity$$ViewBinder<T extends PublishTicketActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails at once if the id is absent from source. The quoted text
     * names the field, and the click method where there is one, so the failure message points at
     * the member whose view is missing.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The confirm button both fills a field and receives a click listener, so its description
        // mentions both.
        view = finder.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
        target.mBtnConfirm = finder.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'");
        // The listener is attached to the view just found, before the shared view variable is
        // overwritten by the next lookup; reordering these steps would attach it to the wrong
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same target.onClick, which tells the views apart by
                // their id.
                target.onClick(p0);
            }
        });
        // The tips text view is only stored, with no listener.
        view = finder.findRequiredView(source, R.id.tv_pub_ticket_tips, "field 'mTvPubTicketTips'");
        target.mTvPubTicketTips = finder.castView(view, R.id.tv_pub_ticket_tips, "field 'mTvPubTicketTips'");
        view = finder.findRequiredView(source, R.id.btnConfirmDivider, "field 'mBtnConfirmDivider'");
        // The divider field is declared as a plain View, so no cast is needed.
        target.mBtnConfirmDivider = view;
        view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
        // castView casts to the field's declared type, here DelayAutoCompleteTextView, so a layout
        // whose et_title has another class fails during binding instead of at first use.
        target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
        view = finder.findRequiredView(source, R.id.rl_class, "field 'mRlClass'");
        target.mRlClass = finder.castView(view, R.id.rl_class, "field 'mRlClass'");
        // The version value opens a picker on click; the row container found next is only stored.
        view = finder.findRequiredView(source, R.id.tv_version_value, "field 'mTvVersionValue' and method 'onClick'");
        target.mTvVersionValue = finder.castView(view, R.id.tv_version_value, "field 'mTvVersionValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_version, "field 'mRlVersion'");
        target.mRlVersion = finder.castView(view, R.id.rl_version, "field 'mRlVersion'");
        view = finder.findRequiredView(source, R.id.tv_language_value, "field 'mTvLanguageValue' and method 'onClick'");
        target.mTvLanguageValue = finder.castView(view, R.id.tv_language_value, "field 'mTvLanguageValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_language, "field 'mRlLanguage'");
        target.mRlLanguage = finder.castView(view, R.id.rl_language, "field 'mRlLanguage'");
        // The seat-count value is clickable, like the row and ticket-platform values that follow.
        view = finder.findRequiredView(source, R.id.tv_sit_count_value, "field 'mTvSitCountValue' and method 'onClick'");
        target.mTvSitCountValue = finder.castView(view, R.id.tv_sit_count_value, "field 'mTvSitCountValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sit_count, "field 'mRlSitCount'");
        target.mRlSitCount = finder.castView(view, R.id.rl_sit_count, "field 'mRlSitCount'");
        view = finder.findRequiredView(source, R.id.tv_row_value, "field 'mTvRowValue' and method 'onClick'");
        target.mTvRowValue = finder.castView(view, R.id.tv_row_value, "field 'mTvRowValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_row, "field 'mRlRow'");
        target.mRlRow = finder.castView(view, R.id.rl_row, "field 'mRlRow'");
        view = finder.findRequiredView(source, R.id.tv_ticket_platform_value, "field 'mTvTicketPlatformValue' and method 'onClick'");
        target.mTvTicketPlatformValue = finder.castView(view, R.id.tv_ticket_platform_value, "field 'mTvTicketPlatformValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_ticket_platform, "field 'mRlTicketPlatform'");
        target.mRlTicketPlatform = finder.castView(view, R.id.rl_ticket_platform, "field 'mRlTicketPlatform'");
        view = finder.findRequiredView(source, R.id.tv_cinema_name, "field 'mTvCinemaName'");
        // The cinema name is also a DelayAutoCompleteTextView, cast the same way as the title.
        target.mTvCinemaName = finder.castView(view, R.id.tv_cinema_name, "field 'mTvCinemaName'");
        view = finder.findRequiredView(source, R.id.rl_cinema_name, "field 'mRlCinemaName'");
        target.mRlCinemaName = finder.castView(view, R.id.rl_cinema_name, "field 'mRlCinemaName'");
        view = finder.findRequiredView(source, R.id.tv_cinema_address, "field 'mTvCinemaAddress'");
        target.mTvCinemaAddress = finder.castView(view, R.id.tv_cinema_address, "field 'mTvCinemaAddress'");
        view = finder.findRequiredView(source, R.id.rl_cinema_address, "field 'mRlCinemaAddress'");
        target.mRlCinemaAddress = finder.castView(view, R.id.rl_cinema_address, "field 'mRlCinemaAddress'");
        view = finder.findRequiredView(source, R.id.tv_price_unit, "field 'mTvPriceUnit'");
        target.mTvPriceUnit = finder.castView(view, R.id.tv_price_unit, "field 'mTvPriceUnit'");
        view = finder.findRequiredView(source, R.id.tv_price_value, "field 'mTvPriceValue'");
        // The price value is bound as an EditText because the user types the price directly rather
        // than picking it.
        target.mTvPriceValue = finder.castView(view, R.id.tv_price_value, "field 'mTvPriceValue'");
        view = finder.findRequiredView(source, R.id.rl_price, "field 'mRlPrice'");
        target.mRlPrice = finder.castView(view, R.id.rl_price, "field 'mRlPrice'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // The toolbar is stored without a listener.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        // The month, day, hour and minute values each get a click listener that opens their picker
        // in the activity.
        view = finder.findRequiredView(source, R.id.tv_month_value, "field 'mTvMonthValue' and method 'onClick'");
        target.mTvMonthValue = finder.castView(view, R.id.tv_month_value, "field 'mTvMonthValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_value, "field 'mTvDayValue' and method 'onClick'");
        target.mTvDayValue = finder.castView(view, R.id.tv_day_value, "field 'mTvDayValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_hour_value, "field 'mTvHourValue' and method 'onClick'");
        target.mTvHourValue = finder.castView(view, R.id.tv_hour_value, "field 'mTvHourValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_minute_value, "field 'mTvMinuteValue' and method 'onClick'");
        target.mTvMinuteValue = finder.castView(view, R.id.tv_minute_value, "field 'mTvMinuteValue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Sets back to null every field that bind assigned, so the activity no longer holds these view
     * references. Only the fields are cleared; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mBtnConfirm = null;
        target.mTvPubTicketTips = null;
        target.mBtnConfirmDivider = null;
        target.mEtTitle = null;
        target.mRlClass = null;
        target.mTvVersionValue = null;
        target.mRlVersion = null;
        target.mTvLanguageValue = null;
        target.mRlLanguage = null;
        target.mTvSitCountValue = null;
        target.mRlSitCount = null;
        target.mTvRowValue = null;
        target.mRlRow = null;
        target.mTvTicketPlatformValue = null;
        target.mRlTicketPlatform = null;
        target.mTvCinemaName = null;
        target.mRlCinemaName = null;
        target.mTvCinemaAddress = null;
        target.mRlCinemaAddress = null;
        target.mTvPriceUnit = null;
        target.mTvPriceValue = null;
        target.mRlPrice = null;
        target.mToolbar = null;
        target.mTvMonthValue = null;
        target.mTvDayValue = null;
        target.mTvHourValue = null;
        target.mTvMinuteValue = null;
    }

}
