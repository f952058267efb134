/*
 * Lets a user list a movie ticket for sale, or edit one passed in through the intent, which
 * switches the screen to edit mode. onCreate binds the views, wires the movie-title and cinema
 * autocomplete fields, and shows the current time in the date pickers. It then fills the form from
 * the passed Ticket and fills it again when the server's details for that ticket arrive. Picker
 * text views open action sheets that write the chosen value back as text. On confirm, buildTicket
 * parses those texts back into a Ticket, which is sent through updateTicket (edit mode) or
 * publishTicket (new listing), each behind a confirmation dialog.
 */
package com.sollenex.bianjin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.CinemaAutoCompleteAdapter;
import com.sollenex.bianjin.adapter.MovieAutoCompleteAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.CinemaBean;
import com.sollenex.bianjin.module.Movie;
import com.sollenex.bianjin.module.Ticket;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dradazo.utils.widget.DelayAutoCompleteTextView;
import com.litesuits.common.utils.NumberUtil;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PublishTicketActivity extends BaseActivity {

    private static final String TAG = "PublishTicket";


    /**
     * Intent extra key that holds a Serializable Ticket; if it is present, the screen runs in edit
     * mode.
     */
    public static final String EXTRA_DATA_EDIT_TICKET = "edit_product";

    /**
     * Of the three request codes, onActivityResult checks only REQUEST_CODE_GET_GOODS_PRICE.
     */
    private static final int REQUEST_CODE_GET_GOODS_CLASS = 1;

    private static final int REQUEST_CODE_GET_GOODS_PRICE = 2;

    private static final int REQUEST_CODE_GET_GOOD_ADDRESS = 3;

    @Bind(R.id.btnConfirm)
    Button mBtnConfirm;

    @Bind(R.id.tv_pub_ticket_tips)
    TextView mTvPubTicketTips;

    @Bind(R.id.btnConfirmDivider)
    View mBtnConfirmDivider;


    /**
     * Movie-title field. Picking a suggestion fills the text and also sets mCheckMovie.
     */
    @Bind(R.id.et_title)
    DelayAutoCompleteTextView mEtTitle;

    @Bind(R.id.rl_class)
    RelativeLayout mRlClass;

    @Bind(R.id.tv_version_value)
    TextView mTvVersionValue;

    @Bind(R.id.rl_version)
    RelativeLayout mRlVersion;


    @Bind(R.id.tv_language_value)
    TextView mTvLanguageValue;

    @Bind(R.id.rl_language)
    RelativeLayout mRlLanguage;

    @Bind(R.id.tv_sit_count_value)
    TextView mTvSitCountValue;

    @Bind(R.id.rl_sit_count)
    RelativeLayout mRlSitCount;

    @Bind(R.id.tv_row_value)
    TextView mTvRowValue;

    @Bind(R.id.rl_row)
    RelativeLayout mRlRow;

    @Bind(R.id.tv_ticket_platform_value)
    TextView mTvTicketPlatformValue;

    @Bind(R.id.rl_ticket_platform)
    RelativeLayout mRlTicketPlatform;

    /**
     * Cinema-name field. Picking a suggestion sets mCheckcinema and fills the address view.
     */
    @Bind(R.id.tv_cinema_name)
    DelayAutoCompleteTextView mTvCinemaName;

    @Bind(R.id.rl_cinema_name)
    RelativeLayout mRlCinemaName;

    @Bind(R.id.tv_cinema_address)
    TextView mTvCinemaAddress;

    @Bind(R.id.rl_cinema_address)
    RelativeLayout mRlCinemaAddress;


    @Bind(R.id.tv_price_unit)
    TextView mTvPriceUnit;

    /**
     * Decimal price as the user types it; buildTicket converts it to whole cents.
     */
    @Bind(R.id.tv_price_value)
    EditText mTvPriceValue;

    @Bind(R.id.rl_price)
    RelativeLayout mRlPrice;


    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Month and day are shown 1-based with no padding, while hour and minute are always two
     * digits. getMovieDateTimeInMillis and buildTicket parse these exact formats.
     */
    @Bind(R.id.tv_month_value)
    TextView mTvMonthValue;

    @Bind(R.id.tv_day_value)
    TextView mTvDayValue;

    @Bind(R.id.tv_hour_value)
    TextView mTvHourValue;

    @Bind(R.id.tv_minute_value)
    TextView mTvMinuteValue;


    /**
     * Suggestions start after one typed character.
     */
    private static final int THRESHOLD = 1;

    /**
     * Set only when the user picks an autocomplete suggestion. Editing the text afterwards does
     * not clear it, and typing a title without picking leaves it null. publishTicket refuses to
     * continue while it is null.
     */
    private Movie mCheckMovie;
    private CinemaBean mCheckcinema;


    /**
     * Ticket taken from the intent; null means a new listing. In edit mode buildTicket writes into
     * this same object.
     */
    private Ticket mGetTicket;

    private PublishTicketActivity mActivity;


    public static Intent getEditIntent(Context context, Ticket product) {
        Intent intent = new Intent(context, PublishTicketActivity.class);
        intent.putExtra(EXTRA_DATA_EDIT_TICKET, product);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);

        // getSerializableExtra returns null when the extra is absent, which selects publish mode.
        mGetTicket = (Ticket) getIntent().getSerializableExtra(EXTRA_DATA_EDIT_TICKET);


        setContentView(R.layout.activity_publish_ticket);
        // Binding must follow setContentView because every bound view has to exist already.
        ButterKnife.bind(this);

        // The button label reflects the mode: start selling for a new ticket, confirm changes for
        // an edit.
        if (mGetTicket == null) {
            mBtnConfirm.setText("开始卖票");
        } else {
            mBtnConfirm.setText("确定修改");
        }


        mEtTitle.setThreshold(THRESHOLD);
        mEtTitle.clearFocus();
        mEtTitle.setAdapter(new MovieAutoCompleteAdapter(this)); // 设置适配器
        mEtTitle.setLoadingIndicator((ProgressBar) findViewById(R.id.pb_loading_indicator));
        mEtTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is cast to Movie because MovieAutoCompleteAdapter is the adapter set
                // just above.
                final Movie movie = (Movie) adapterView.getItemAtPosition(position);
                mCheckMovie = movie;
                // setText after the pick replaces the typed query with the movie's full title.
                mEtTitle.setText(movie.getTitle());
            }
        });

        mTvCinemaName.setThreshold(THRESHOLD);
        mTvCinemaName.setAdapter(new CinemaAutoCompleteAdapter(this)); // 设置适配器
        mTvCinemaName.setLoadingIndicator((ProgressBar) findViewById(R.id.cinema_loading_indicator));
        mTvCinemaName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final CinemaBean data = (CinemaBean) adapterView.getItemAtPosition(position);
                mCheckcinema = data;
                mTvCinemaName.setText(data.getName());
                mTvCinemaAddress.setText(data.getAddress());
            }
        });

        // Shows the current time first so the pickers are never blank. showTicketData then
        // overwrites it in edit mode.
        showMovieDateTime(System.currentTimeMillis());
        showTicketData(mGetTicket);

        // In edit mode this fetches the ticket again from the server; the response re-runs
        // showTicketData and overwrites the form.
        loadProductData(mGetTicket);
    }


    /**
     * Created on the first back press and reused afterwards.
     */
    AlertView exitAlertView;

    @Override
    public void onBackPressed() {
        // A back press first closes any open AlertView, and only asks about leaving when none is
        // showing.
        if (hasAlertDialogShowing()) {
            dismissAllAlertDialog();
        } else {
            if (exitAlertView == null) {
                exitAlertView = new AlertView("提醒", "确定取消发布？", null, new String[]{"确定", "再等等"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the first button ("确定"), which leaves through the default
                        // back handling.
                        if (position == 0) {
                            superOnBackPressed();
                        }
                    }
                });
                exitAlertView.setCancelable(true);
            }
            // Toggles the dialog: a second back press while it is showing dismisses it.
            if (!isFinishing())
                if (exitAlertView.isShowing()) {
                    exitAlertView.dismiss();
                } else {
                    exitAlertView.show();
                }
        }
    }

    /**
     * An AlertView is treated as showing when a view with id outmost_container exists inside the
     * content view.
     */
    public boolean hasAlertDialogShowing() {
        ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView().
                findViewById(android.R.id.content);
        View outmost_container = decorView.findViewById(R.id.outmost_container);
        return outmost_container != null;
    }

    /**
     * Removes that container directly from the content view instead of going through the dialog's
     * own dismiss.
     */
    private void dismissAllAlertDialog() {
        ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView().
                findViewById(android.R.id.content);
        View outmost_container = decorView.findViewById(R.id.outmost_container);
        if (decorView != null && outmost_container != null) {
            decorView.removeView(outmost_container);
        }
    }

    /**
     * Lets the exit dialog's listener run the default back handling without going through this
     * class's onBackPressed override again.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds the show time from the picker texts. A month and day earlier than today are taken to
     * be next year. Example: today cmonth 3, cday 10. Picker month "3" gives month 2, which is
     * less than 3, so the year is next year. Picker month "4", day "5" gives month 3 equal to
     * cmonth with day 5 less than 10, so also next year. Day "10" stays in this year, whatever the
     * hour.
     */
    private long getMovieDateTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        // The picker shows a 1-based month and Calendar uses 0-based, hence the -1; text that does
        // not parse falls back to month 1, day 1.
        int month = NumberUtil.convertToint(mTvMonthValue.getText().toString(), 1) - 1;
        int day = NumberUtil.convertToint(mTvDayValue.getText().toString(), 1);
        int year = calendar.get(Calendar.YEAR);
        int cmonth = calendar.get(Calendar.MONTH);
        int cday = calendar.get(Calendar.DAY_OF_MONTH);
        if (month < cmonth) {
            year += 1;
        }
        if (month == cmonth && day < cday) {
            year += 1;
        }
        // clear() resets all fields, so seconds and milliseconds are zero instead of taken from
        // the current time.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        String hour = mTvHourValue.getText().toString();
        // Strips one leading zero so "07" parses as 7.
        if (hour.startsWith("0")) {
            hour = hour.substring(1, hour.length());
        }
        calendar.set(Calendar.HOUR_OF_DAY, NumberUtil.convertToint(hour, 0));

        String minute = mTvMinuteValue.getText().toString();
        if (minute.startsWith("0")) {
            minute = minute.substring(1, minute.length());
        }
        calendar.set(Calendar.MINUTE, NumberUtil.convertToint(minute, 0));

        return calendar.getTimeInMillis();
    }


    /**
     * A movieDate of zero or less means no date is known, so the current time is shown instead.
     * Example: 9:05 shows as hour "09" and minute "05".
     */
    private void showMovieDateTime(long movieDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(movieDate <= 0 ? System.currentTimeMillis() : movieDate);

        mTvMonthValue.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        mTvDayValue.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        mTvHourValue.setText((hour < 10 ? "0" : "") + hour);
        int minute = calendar.get(Calendar.MINUTE);
        mTvMinuteValue.setText((minute < 10 ? "0" : "") + minute);
    }


    /**
     * Only runs in edit mode. The reply arrives asynchronously, so anything typed before it
     * arrives is overwritten.
     */
    private void loadProductData(Ticket ticket) {
        if (ticket != null) {
            ApiRequests.getInstance().getTicketDetial(ticket.getId(), new HttpListener<BaseResult<Ticket>>() {
                @Override
                public void onSuccess(BaseResult<Ticket> ticketBaseResult, Response<BaseResult<Ticket>> res) {
                    super.onSuccess(ticketBaseResult, res);
                    showTicketData(ticketBaseResult.getData());
                }
            });
        }
    }


    private void showTicketData(Ticket ticket) {
        if (ticket != null) {
            mEtTitle.setText(ticket.getTitle());
            // The movie date string is read as seconds and turned into milliseconds; text that
            // does not parse gives 0, which shows the current time.
            showMovieDateTime(NumberUtil.convertTolong(ticket.getMovieDate(), 0) * 1000);
            mTvVersionValue.setText(ticket.getVersion());
            mTvLanguageValue.setText(ticket.getLanguage());
            // The unit character appended to the count and the row must stay one character,
            // because buildTicket drops the last character to recover the number.
            mTvSitCountValue.setText(ticket.getTicketCnt() + "张");
            mTvRowValue.setText(ticket.getRow() + "排");
            mTvTicketPlatformValue.setText(ticket.getPlatform());
            // Multiplying by 100 and dividing by 10000 divides by 100, turning cents into a
            // decimal: 2550 shows as "25.5".
            mTvPriceValue.setText(ticket.getPrice() * 100f / 10000f + "");
            CinemaBean cinemaBean = ticket.getCinema();
            if (cinemaBean != null) {
                mTvCinemaName.setText(cinemaBean.getCinemaName());
                mTvCinemaAddress.setText(cinemaBean.getAddress());
            }
        }
    }


    /**
     * In edit mode the loaded ticket itself is updated, so fields the form does not show keep
     * their loaded values.
     */
    private Ticket buildTicket() {
        Ticket ticket = new Ticket();
        if (mGetTicket != null) {
            ticket = mGetTicket;
        }
        ticket.setPlatform(mTvTicketPlatformValue.getText().toString());
        // The price is converted to whole cents: "25.5" becomes 2550 and "19.99" 1999. Text that
        // cannot be parsed becomes 0.
        ticket.setPrice((int) Math.round(NumberUtil.convertTodouble(mTvPriceValue.getText().toString(), 0.0f) * 100));
        // The movie id is set only after a suggestion pick; otherwise a new ticket has none and an
        // edited one keeps its loaded id.
        if (mCheckMovie != null) {
            ticket.setMovieId(mCheckMovie.getId());
        }
        // Formats the local time chosen in the pickers as text for the request.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ticket.setMovieDate(df.format(new Date(getMovieDateTimeInMillis())));
        ticket.setVersion(mTvVersionValue.getText().toString());
        ticket.setLanguage(mTvLanguageValue.getText().toString());
        String ticketCountView = mTvSitCountValue.getText().toString();
        // Assumes the text ends in the one-character unit added by the picker or by
        // showTicketData: "3张" becomes "3".
        String ticketCount = ticketCountView.substring(0, ticketCountView.length() - 1);
        ticket.setTicketCnt(NumberUtil.convertToint(ticketCount, 0));
        String rowView = mTvRowValue.getText().toString();
        // The row is kept as text without its unit: "12排" becomes "12".
        String row = rowView.substring(0, rowView.length() - 1);
        ticket.setRow(row);
        if (mCheckcinema != null) {
            ticket.setCinemaId(mCheckcinema.getId());
        }

        return ticket;
    }


    /**
     * Unlike publishTicket, this does no field validation. It sends the request only when the
     * single button (position 0) is pressed, closes the screen on code 200 and otherwise shows the
     * server's message.
     */
    private void updateTicket(final Ticket ticket) {
        AlertView alertView = new AlertView("提醒", "确认修改？", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    ApiRequests.getInstance().updateTicket(ticket, new HttpListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult, Response<BaseResult> res) {
                            super.onSuccess(baseResult, res);
                            if (baseResult.getCode() == 200) {
                                Toast.makeText(PublishTicketActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PublishTicketActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * The ticket is already built, but it is sent only if a movie and a cinema were picked from
     * suggestions and a price was entered. Otherwise a notice is shown that closes itself after
     * 2000 ms.
     */
    private void publishTicket(final Ticket ticket) {
        if (mCheckMovie == null || mCheckcinema == null || TextUtils.isEmpty(mTvPriceValue.getText().toString())) {
            final AlertView alertView = new AlertView("提醒", "请将信息填写完整", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null);
            alertView.setCancelable(true);
            alertView.show();
            // Posting through the button runs the dismissal on the UI thread. The isFinishing
            // check skips the dismissal if the screen is already closing.
            mBtnConfirm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        if (alertView.isShowing()) {
                            alertView.dismiss();
                        }
                }
            }, 2000);
            return;
        }


        // Position 0 ("是的") sends the request; "再等等" only closes the dialog.
        AlertView alertView = new AlertView("提醒", "确认开始卖票？", null, new String[]{"是的", "再等等"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    ApiRequests.getInstance().publishTicket(ticket, new HttpListener<BaseResult<Ticket>>() {
                        @Override
                        public void onSuccess(BaseResult<Ticket> baseResult, Response<BaseResult<Ticket>> res) {
                            super.onSuccess(baseResult, res);
                            if (baseResult.getCode() == 200) {
                                // On success the toast shows the id returned by the server before
                                // the screen closes.
                                Toast.makeText(PublishTicketActivity.this, "发布成功" + "  id: " + baseResult.getData().getId(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PublishTicketActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so data is read only on success.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GET_GOODS_PRICE:

                String price = data.getStringExtra("data_product_price");

                break;

            default:
                break;
        }

    }

    /**
     * Gregorian rule: divisible by 4 and not by 100, or divisible by 400. So 8 is a leap year, 100
     * is not, and 400 is.
     */
    public static boolean isLeapYear(int year) {
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }


    /**
     * One handler for all ten clickable views, dispatched on the view id.
     */
    @OnClick({
            R.id.btnConfirm,
            R.id.tv_month_value,
            R.id.tv_day_value,
            R.id.tv_hour_value,
            R.id.tv_minute_value,
            R.id.tv_version_value,
            R.id.tv_language_value,
            R.id.tv_sit_count_value,
            R.id.tv_row_value,
            R.id.tv_ticket_platform_value})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btnConfirm:
                // The mode is fixed by mGetTicket: an existing ticket goes to updateTicket, a new
                // one to publishTicket.
                if (mGetTicket != null) {
                    Ticket ticket = buildTicket();
                    updateTicket(ticket);
                } else {
                    final Ticket ticket = buildTicket();
                    publishTicket(ticket);
                }

                break;

            // Offers months "1" to "12". After a pick the day is clamped: day 31 with month "4"
            // chosen gives max 30, so the day becomes 30.
            case R.id.tv_month_value:
                final ArrayList<String> itemList = new ArrayList<String>();
                for (int i = 0; i < 12; i++) {
                    itemList.add(i + 1 + "");
                }
                final String[] item = new String[itemList.size()];
                new AlertView(null, null, null, itemList.toArray(item), null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvMonthValue.setText(itemList.get(position));
                        // getDayInMonthMax takes a zero-based month
                        int max = getDayInMonthMax(NumberUtil.convertToint(itemList.get(position), 1) - 1);
                        int currentDay = NumberUtil.convertToint(mTvDayValue.getText().toString(), 1);
                        // Only a day beyond the new maximum changes; smaller days are kept.
                        if (currentDay > max) {
                            mTvDayValue.setText(max + "");
                        }
                    }
                }).setCancelable(true).show();
                break;

            case R.id.tv_day_value:
                final ArrayList<String> dayItemList = new ArrayList<String>();
                // The day list depends on the month currently shown, so picking the month first
                // limits the days offered.
                int month = NumberUtil.convertToint(mTvMonthValue.getText().toString(), 1) - 1;
                int max = getDayInMonthMax(month);
                for (int i = 0; i < max; i++) {
                    dayItemList.add(i + 1 + "");
                }

                final String[] dayItem = new String[dayItemList.size()];
                new AlertView(null, null, null, dayItemList.toArray(dayItem), null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvDayValue.setText(dayItemList.get(position));
                    }
                }).setCancelable(true).show();
                break;

            case R.id.tv_hour_value:
                final ArrayList<String> hourItemList = new ArrayList<String>();
                for (int i = 0; i < 24; i++) {
                    // Hours "00" to "23", zero-padded to match showMovieDateTime.
                    hourItemList.add((i < 10 ? "0" : "") + i);
                }

                final String[] hourItem = new String[hourItemList.size()];
                new AlertView(null, null, null, hourItemList.toArray(hourItem), null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvHourValue.setText(hourItemList.get(position));
                    }
                }).setCancelable(true).show();
                break;


            case R.id.tv_minute_value:

                final ArrayList<String> minuteItemList = new ArrayList<String>();
                // Minutes "00" to "59", padded the same way.
                for (int i = 0; i < 60; i++) {
                    minuteItemList.add((i < 10 ? "0" : "") + i);
                }

                final String[] minuteItem = new String[minuteItemList.size()];
                new AlertView(null, null, null, minuteItemList.toArray(minuteItem), null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvMinuteValue.setText(minuteItemList.get(position));
                    }
                }).setCancelable(true).show();


                break;

            case R.id.tv_version_value:
                // The chosen position indexes the same array, so the shown text is exactly an
                // array entry.
                final String[] versionItem = new String[]{"2D", "3D", "IMAX3D", "巨幕", "4K", "4K双机", "其他"};
                new AlertView(null, null, null, versionItem, null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvVersionValue.setText(versionItem[position]);
                    }
                }).setCancelable(true).show();
                break;

            case R.id.tv_language_value:
                final String[] languageItem = new String[]{"国语", "英语", "粤语", "日语", "韩语", "其他"};
                new AlertView(null, null, null, languageItem, null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvLanguageValue.setText(languageItem[position]);
                    }
                }).setCancelable(true).show();
                break;

            case R.id.tv_sit_count_value:
                final ArrayList<String> sitCountList = new ArrayList<String>();
                for (int i = 0; i < 10; i++) {
                    // Offers "1张" to "10张"; buildTicket drops the trailing character to get the
                    // count.
                    sitCountList.add(i + 1 + "张");
                }
                final String[] sitCountItem = new String[sitCountList.size()];
                new AlertView(null, null, null, sitCountList.toArray(sitCountItem), null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvSitCountValue.setText(sitCountList.get(position));
                    }
                }).setCancelable(true).show();
                break;

            case R.id.tv_row_value:
                final ArrayList<String> rowItemList = new ArrayList<String>();
                for (int i = 0; i < 50; i++) {
                    // Offers rows "1排" to "50排".
                    rowItemList.add(i + 1 + "排");
                }
                final String[] rowItem = new String[rowItemList.size()];
                new AlertView(null, null, null, rowItemList.toArray(rowItem), null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvRowValue.setText(rowItemList.get(position));
                    }
                }).setCancelable(true).show();
                break;

            case R.id.tv_ticket_platform_value:
                // The selected platform name is stored as text and sent as-is by buildTicket.
                final String[] ticketPlatformItem = new String[]{"猫眼", "微票儿", "淘票票", "格瓦拉", "百度糯米", "大众点评", "时光网", "其他"};
                new AlertView(null, null, null, ticketPlatformItem, null, view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        mTvTicketPlatformValue.setText(ticketPlatformItem[position]);
                    }
                }).setCancelable(true).show();
                break;
        }
    }

    /**
     * Takes a 0-based month. Months 0–6 have 31 days when even, and 7–11 when odd: month 7 gives
     * 31, month 8 gives 30. February (1) is handled separately below.
     */
    private int getDayInMonthMax(int month) {
        int max = 30;
        if (month < 7) {
            if (month % 2 == 0) {
                max = 31;
            }
        } else {
            if (month % 2 == 1) {
                max = 31;
            }
        }

        // February belongs to next year once the current month is past it, matching the year
        // roll-over in getMovieDateTimeInMillis, so 29 is offered only when that year is a leap
        // year.
        if (month == 1) {
            max = 28;
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int cmonth = calendar.get(Calendar.MONTH);
            int checkYear = year;
            if (cmonth > 1) {
                checkYear += 1;
            }
            if (isLeapYear(checkYear)) {
                max = 29;
            }
        }
        return max;
    }

}
