/*
 * Exercises ticket selling from start to finish: publishing through PublishTicketActivity,
 * managing one's own listings in MySaleActivity, editing a listing, and the bought and favourite
 * lists. User actions are simulated with the base class helpers. Outcomes are checked both on
 * screen and by querying the server directly through api(), usually with the token that
 * ConfigKeepSaver holds after login. The tests expect particular server data, such as seven
 * published tickets for the first account, with ticket 1 among them.
 */
package com.sollenex.bianjin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.dradazo.utils.ConfigKeepSaver;
import com.dradazo.utils.widget.DelayAutoCompleteTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollenex.bianjin.activity.MainActivity;
import com.sollenex.bianjin.activity.MyBuyActivity;
import com.sollenex.bianjin.activity.MyFavActivity;
import com.sollenex.bianjin.activity.MySaleActivity;
import com.sollenex.bianjin.activity.PublishTicketActivity;
import com.sollenex.bianjin.activity.TicketActivity;
import com.sollenex.bianjin.adapter.ProductListAdapter;
import com.sollenex.bianjin.module.Ticket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellTest extends AppTestCase {

    /**
     * Casts to TextView, so an id that names any other view type fails with a ClassCastException
     * rather than returning text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the chooser bound to a field and clicks the alert entry with the given label; every
     * date, format, seat and platform value in the publish form is set this way.
     */
    private static void pick(Activity activity, int id, String item) {
        click(activity, id);
        clickAlertItem(activity, item);
    }

    /** Types into a suggestion field and picks the first suggestion the server gives. */
    private static void suggest(Activity activity, int id, String typed) {
        final DelayAutoCompleteTextView field = (DelayAutoCompleteTextView) activity.findViewById(id);
        field.requestFocus();
        field.setText(typed);
        // Waits until the server's suggestions fill the adapter; clicking earlier would find no
        // item at position 0.
        waitUntil(() -> field.getAdapter().getCount() > 0);
        // Robolectric reports the window as not visible and lays out no drop-down rows, so the
        // drop-down is opened and laid out here.
        field.showDropDown();
        // The latest popup is the one that showDropDown just opened for this field.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        ListView rows = popup.getListView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 720);
        // Clicks the first suggestion, then runs pending main-looper tasks so that the field's
        // listeners finish before the caller asserts; for example, choosing a cinema must already
        // have filled the address field.
        popup.performItemClick(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Scans the user's published tickets on the server for a matching id and returns null when
     * none matches; the listing test relies on that null to detect a full deletion.
     */
    private static JsonObject myTicket(String token, int id) {
        for (JsonElement ticket : api("/user/getMyPublish", "token=" + token).getAsJsonArray("data")) {
            if (ticket.getAsJsonObject().get("id").getAsInt() == id) {
                return ticket.getAsJsonObject();
            }
        }
        return null;
    }

    private PublishTicketActivity openPublish() {
        // Login happens before the main screen is built, so the publish tab starts
        // PublishTicketActivity rather than the login screen, and started(main) yields that
        // Intent.
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_publish);
        ActivityController<PublishTicketActivity> controller =
                Robolectric.buildActivity(PublishTicketActivity.class, started(main)).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    @Test
    public void aTicketIsPublishedWithTheSuggestionsAndPickers() {
        final PublishTicketActivity publish = openPublish();
        // The confirm button's label tells a new publish apart from an edit; the edit test expects
        // a different label on the same button.
        assertEquals("开始卖票", text(publish, R.id.btnConfirm));
        suggest(publish, R.id.et_title, "流浪");
        assertEquals("流浪星球", text(publish, R.id.et_title));
        suggest(publish, R.id.tv_cinema_name, "钱江");
        // Choosing the cinema suggestion fills the separate address field as well as the name.
        assertEquals("江干区钱江路58号", text(publish, R.id.tv_cinema_address));
        pick(publish, R.id.tv_month_value, "2");
        pick(publish, R.id.tv_day_value, "28");
        pick(publish, R.id.tv_hour_value, "20");
        pick(publish, R.id.tv_minute_value, "05");
        pick(publish, R.id.tv_version_value, "IMAX3D");
        pick(publish, R.id.tv_language_value, "英语");
        pick(publish, R.id.tv_sit_count_value, "2张");
        pick(publish, R.id.tv_row_value, "8排");
        pick(publish, R.id.tv_ticket_platform_value, "淘票票");
        // The price is typed in yuan with a decimal point and comes back from the server
        // multiplied by 100, so 45.5 is checked below as 4550.
        type(publish, R.id.tv_price_value, "45.5");
        click(publish, R.id.btnConfirm);
        // Confirming opens a second dialog, and the activity finishes only after its positive item
        // is chosen.
        clickAlertItem(publish, "是的");
        waitUntil(publish::isFinishing);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("发布成功"));

        String token = ConfigKeepSaver.getInstance().getCurrentUserToken();
        // The success toast ends with the new ticket's id after "id: "; adding 4 to indexOf skips
        // those four characters, so a toast ending in "id: 12" yields 12.
        JsonObject ticket = myTicket(token, Integer.parseInt(toast.substring(toast.indexOf("id: ") + 4)));
        assertEquals("流浪星球", ticket.get("title").getAsString());
        assertEquals(4550, ticket.get("price").getAsInt());
        assertEquals(2, ticket.get("ticketCnt").getAsInt());
        assertEquals("8", ticket.get("row").getAsString());
        assertEquals("IMAX3D", ticket.get("version").getAsString());
        assertEquals("淘票票", ticket.get("platform").getAsString());
        assertEquals("钱江IMAX影院", ticket.getAsJsonObject("cinema").get("name").getAsString());
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        // movieDate is in seconds, and Calendar needs milliseconds, hence the factor of 1000.
        date.setTimeInMillis(ticket.get("movieDate").getAsLong() * 1000);
        // The form has no year, so the expected year is this year unless 28 February has already
        // gone by, in which case it is next year. Calendar months start at 0, so 1 means February;
        // on 1 March, for example, past is true and the year is expected to advance by one.
        boolean past = now.get(Calendar.MONTH) > 1 || (now.get(Calendar.MONTH) == 1 && now.get(Calendar.DAY_OF_MONTH) > 28);
        assertEquals(now.get(Calendar.YEAR) + (past ? 1 : 0), date.get(Calendar.YEAR));
        assertEquals(1, date.get(Calendar.MONTH));
        assertEquals(28, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(20, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, date.get(Calendar.MINUTE));
    }

    @Test
    public void theDayFollowsTheMonthAndAnIncompleteFormIsRefused() throws Exception {
        final PublishTicketActivity publish = openPublish();
        pick(publish, R.id.tv_month_value, "1");
        // 31 January is chosen first so that the next month change must clamp the day: April has
        // 30 days, so the day field has to drop to 30.
        pick(publish, R.id.tv_day_value, "31");
        pick(publish, R.id.tv_month_value, "4");
        assertEquals("30", text(publish, R.id.tv_day_value));
        pick(publish, R.id.tv_month_value, "2");
        click(publish, R.id.tv_day_value);
        Calendar now = Calendar.getInstance();
        // Here any date in February still counts as this year, because MONTH > 1 only holds from
        // March onward.
        int year = now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) > 1 ? 1 : 0);
        String days = alertText(publish);
        // Day labels are matched with a bar on each side so that "28" cannot match as part of
        // other text. Day 29 must be offered exactly when that year is a leap year, and day 30
        // never.
        assertTrue(days.contains("|28|"));
        assertEquals(PublishTicketActivity.isLeapYear(year), days.contains("|29|"));
        assertFalse(days.contains("|30|"));
        publish.onBackPressed();

        // The empty form is refused with an alert that closes by itself; after idling, no alert
        // text remains.
        click(publish, R.id.btnConfirm);
        assertTrue(alertText(publish).contains("请将信息填写完整"));
        idle(25);
        assertNull(alertText(publish));
        // Backing out of the form asks for confirmation, and accepting it finishes the activity.
        publish.onBackPressed();
        assertTrue(alertText(publish).contains("确定取消发布？"));
        clickAlertItem(publish, "确定");
        assertTrue(publish.isFinishing());
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    /**
     * Builds a fresh row through the adapter's getView instead of reading a laid-out child, so any
     * list position can be inspected. Item ids are ticket ids, and the method returns null once
     * the ticket has left the list.
     */
    private static View row(Activity activity, int ticketId) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == ticketId) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /**
     * Returns 0 when the ticket is no longer listed, so a wait on status 0 detects removal.
     */
    private static int status(Activity activity, int ticketId) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == ticketId) {
                return ((Ticket) list.getAdapter().getItem(i)).getSaleStatus();
            }
        }
        return 0;
    }

    /**
     * Clicks one of a row's action buttons, accepts the confirmation by its label, and waits until
     * the adapter reports the expected status (0 means removed).
     */
    private static void act(final Activity activity, int ticketId, int button, String confirm, final int status) {
        row(activity, ticketId).findViewById(button).performClick();
        clickAlertItem(activity, confirm);
        waitUntil(() -> status(activity, ticketId) == status);
    }

    @Test
    public void myPublishesAreTakenDownListedAgainSoldAndDeleted() {
        login("13800000001", "123456");
        final MySaleActivity sale = Robolectric.buildActivity(MySaleActivity.class).setup().get();
        // The adapter is set only after loading, so it is checked for null before its count; seven
        // is how many tickets the first account has published.
        waitUntil(() -> list(sale).getAdapter() != null && list(sale).getAdapter().getCount() == 7);
        assertEquals("下架", ((TextView) row(sale, 1).findViewById(R.id.btn_delete)).getText().toString());
        // Taking ticket 1 down relabels the update button as a relisting action and hides the
        // mark-as-sold button. Relisting and then marking it sold leaves the row with the sold
        // flag shown and no action buttons.
        act(sale, 1, R.id.btn_delete, "确定", Ticket.OFF_LINE);
        assertEquals("重新上架", ((TextView) row(sale, 1).findViewById(R.id.btn_update)).getText().toString());
        assertEquals(View.GONE, row(sale, 1).findViewById(R.id.btn_set_done).getVisibility());
        act(sale, 1, R.id.btn_update, "确定", Ticket.ON_LINE);
        act(sale, 1, R.id.btn_set_done, "确定", Ticket.HAS_SALED);
        View sold = row(sale, 1);
        assertEquals(View.VISIBLE, sold.findViewById(R.id.done_tv_flag).getVisibility());
        assertEquals(View.GONE, sold.findViewById(R.id.rl_action_buttons).getVisibility());
        // The first delete on a listed ticket only takes it offline. A second delete on the
        // now-offline ticket removes it, which leaves six rows.
        act(sale, 3, R.id.btn_delete, "确定", Ticket.OFF_LINE);
        act(sale, 3, R.id.btn_delete, "确定", 0);
        assertEquals(6, list(sale).getAdapter().getCount());

        // Clicks position 2 with id 5. The started Intent must carry the id 5, not the position.
        list(sale).performItemClick(row(sale, 5), 2, 5);
        assertEquals(5, started(sale).getIntExtra(TicketActivity.EXTRA_DATA_TICKET_ID, 0));

        String token = ConfigKeepSaver.getInstance().getCurrentUserToken();
        // Sets status 3 on ticket 5 through the API. An adapter in TYPE_MY_PUB_HIDE mode is then
        // built over a single offline copy so that its delete button can be clicked; it asks for
        // permanent deletion, after which the server's list no longer holds ticket 5.
        api("/movie/updateMovieTicketStatus", "token=" + token + "&status=3&id=5");
        Ticket hidden = new Ticket();
        hidden.setId(5);
        hidden.setSaleStatus(Ticket.OFF_LINE);
        new ProductListAdapter(null, sale, Collections.singletonList(hidden), ProductListAdapter.TYPE_MY_PUB_HIDE)
                .getView(0, null, list(sale)).findViewById(R.id.btn_delete).performClick();
        assertTrue(alertText(sale).contains("确定彻底删除？"));
        clickAlertItem(sale, "确定");
        waitUntil(() -> myTicket(token, 5) == null);
    }

    @Test
    public void editLoadsTheServersCopyAndConfirmUpdatesIt() {
        login("13800000001", "123456");
        MySaleActivity sale = Robolectric.buildActivity(MySaleActivity.class).setup().get();
        waitUntil(() -> list(sale).getAdapter() != null && list(sale).getAdapter().getCount() == 7);
        // Pressing edit on ticket 1 starts PublishTicketActivity; that Intent is replayed into a
        // new activity, which loads the ticket from the server.
        row(sale, 1).findViewById(R.id.btn_update).performClick();
        Intent edit = started(sale);
        final PublishTicketActivity publish = Robolectric.buildActivity(PublishTicketActivity.class, edit).setup().get();
        assertEquals("确定修改", text(publish, R.id.btnConfirm));
        // The form fills asynchronously, so the price text appearing marks the end of loading
        // before the other fields are read.
        waitUntil(() -> "35.0".equals(text(publish, R.id.tv_price_value)));
        assertEquals("笑闹一家人", text(publish, R.id.et_title));
        assertEquals("2张", text(publish, R.id.tv_sit_count_value));
        pick(publish, R.id.tv_version_value, "4K");
        type(publish, R.id.tv_price_value, "19.99");
        click(publish, R.id.btnConfirm);
        clickAlertItem(publish, "确定");
        waitUntil(publish::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject ticket = myTicket(ConfigKeepSaver.getInstance().getCurrentUserToken(), 1);
        assertEquals("4K", ticket.get("version").getAsString());
        // 19.99 entered in the form is stored as 1999. The count and row were not touched, so they
        // keep the server's earlier values.
        assertEquals(1999, ticket.get("price").getAsInt());
        assertEquals(2, ticket.get("ticketCnt").getAsInt());
        assertEquals("4", ticket.get("row").getAsString());
        // A fresh list and a fresh detail page must both show the new price, so the change is
        // confirmed as read back from the server.
        final MySaleActivity again = Robolectric.buildActivity(MySaleActivity.class).setup().get();
        waitUntil(() -> list(again).getAdapter() != null && list(again).getAdapter().getCount() == 7);
        assertEquals("￥19.99", ((TextView) row(again, 1).findViewById(R.id.tvPrice)).getText().toString());
        final TicketActivity page = Robolectric.buildActivity(TicketActivity.class, TicketActivity.getLaunchIntent(again, 1)).setup().get();
        waitUntil(() -> "￥19.99".equals(text(page, R.id.tvPrice)));
    }

    @Test
    public void myBoughtListsWithoutActions() {
        login("13800000002", "123456");
        final MyBuyActivity buy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        // The second account's bought list holds seven tickets, and its rows hide the action
        // buttons entirely.
        waitUntil(() -> list(buy).getAdapter() != null && list(buy).getAdapter().getCount() == 7);
        assertEquals(View.GONE, row(buy, 2).findViewById(R.id.rl_action_buttons).getVisibility());
    }

    @Test
    public void myFavouritesAskForLoginThenListAndCancelAFavourite() {
        // Without a login, the favourites screen starts an activity for a result with request code
        // 1; cancelling that result finishes the screen.
        ActivityController<MyFavActivity> cancelled = Robolectric.buildActivity(MyFavActivity.class).setup();
        assertEquals(1, shadowOf(cancelled.get()).getNextStartedActivityForResult().requestCode);
        shadowOf(cancelled.get()).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.get().isFinishing());

        ActivityController<MyFavActivity> controller = Robolectric.buildActivity(MyFavActivity.class).setup();
        final MyFavActivity favorites = controller.get();
        assertEquals(1, shadowOf(favorites).getNextStartedActivityForResult().requestCode);
        // Login happens after the screen has asked for it, standing in for the login screen. One
        // favourite, ticket 3, is added through the API so that the list holds exactly one entry
        // once RESULT_OK is delivered.
        login("13800000002", "123456");
        String token = ConfigKeepSaver.getInstance().getCurrentUserToken();
        api("/user/focusInfo", "token=" + token + "&id=3");
        shadowOf(favorites).callOnActivityResult(1, Activity.RESULT_OK, null);
        waitUntil(() -> list(favorites).getAdapter().getCount() == 1);
        // Cancelling the favourite removes the row locally, and the server's favourite list
        // becomes empty as well.
        act(favorites, 3, R.id.btn_delete, "确定", 0);
        assertEquals(0, list(favorites).getAdapter().getCount());
        assertEquals(0, api("/user/getMyFocus", "token=" + token).getAsJsonArray("data").size());
        // Recreating reloads a screen that has no favourites, and its content frame is expected to
        // hold a single child.
        controller.recreate();
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.fl_content)).getChildCount());
    }
}
