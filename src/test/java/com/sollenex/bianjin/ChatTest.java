/*
 * Checks the paths that open a private chat: the want and bargain buttons on a ticket page, a
 * direct call to RongIMWrap.startPrivateChat, and a bargain on a ticket that failed to load.
 * openChat checks that each chat intent uses the rong scheme and resolves to ConversationActivity,
 * then builds that activity. messagesWith reads the RongIM client's stored private messages. Tests
 * record that count before opening a chat and check only the entries added after it. The last test
 * follows the chat's more menu to ComplaintActivity and checks the complaint that the server
 * records.
 */
package com.sollenex.bianjin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sollenex.bianjin.activity.ComplaintActivity;
import com.sollenex.bianjin.activity.ConversationActivity;
import com.sollenex.bianjin.activity.LoginActivity;
import com.sollenex.bianjin.activity.PriceInputActivity;
import com.sollenex.bianjin.activity.TicketActivity;
import com.sollenex.bianjin.im.RongIMWrap;
import com.sollenex.bianjin.rounter.LoginIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestCase {

    private static List<Message> messagesWith(String targetId) {
        // Only PRIVATE conversations with the given target are read, so messages with other users
        // never affect the counts.
        return RongIM.getInstance().getRongIMClient().getMessages(Conversation.ConversationType.PRIVATE, targetId);
    }

    /** Checks that the chat intent is routed to ConversationActivity, and opens it. */
    private static ConversationActivity openChat(Intent chat) {
        assertEquals("rong", chat.getData().getScheme());
        // Resolving through the package manager checks that the intent filter really routes this
        // rong URI to ConversationActivity, not just that the URI has the right scheme.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
    }

    private static ListView messageList(ConversationActivity chat) {
        // Relies on the message ListView being the first child of the conversation container.
        return (ListView) ((android.view.ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0);
    }

    private static ShadowActivity.IntentForResult clickForResult(Activity activity, int id) {
        click(activity, id);
        // Pairs the click with the request it caused, giving both the intent and the request code
        // needed for a later callOnActivityResult.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void iWantAsksForLoginThenOpensTheSellersChatWithTheTicketsPicture() {
        TicketActivity ticket = TicketPageTest.openTicket(2);
        // The seller's name must already be in the RongContext user cache once the ticket page
        // loads, before any login.
        assertEquals("小李", RongContext.getInstance().getUserInfoCache().get("2").getName());
        ShadowActivity.IntentForResult login = clickForResult(ticket, R.id.btn_action_i_want);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        login("13800000001", "123456");
        // Returning RESULT_OK as though LoginActivity had finished lets the ticket page continue
        // and start the chat.
        shadowOf(ticket).callOnActivityResult(login.requestCode, Activity.RESULT_OK, null);
        final int before = messagesWith("2").size();
        final ConversationActivity chat = openChat(started(ticket));
        assertEquals("小李", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle());
        // Opening this chat sends exactly one message, the ticket's picture, so the adapter grows
        // by one.
        waitUntil(() -> messageList(chat).getAdapter().getCount() == before + 1);
        Message sent = messagesWith("2").get(before);
        assertTrue(((ImageMessage) sent.getContent()).getRemoteUri().toString().endsWith("/upload/poster3.png"));
        // Sender id 1 is the account that just logged in.
        assertEquals("1", sent.getSenderUserId());
    }

    @Test
    public void bargainTakesAPriceAndSendsItInTheChat() {
        TicketActivity ticket = TicketPageTest.openTicket(2);
        ShadowActivity.IntentForResult login = clickForResult(ticket, R.id.btn_action_cut_price);
        // When logged out, the bargain button first asks for a login under the cut-price request
        // code, so that result resumes the bargain.
        assertEquals(LoginIntent.REQUEST_CODE_FOR_CUT_PRICE, login.requestCode);
        login("13800000001", "123456");
        shadowOf(ticket).callOnActivityResult(login.requestCode, Activity.RESULT_OK, null);
        // After login, the ticket page starts the price screen for a result; its intent builds
        // PriceInputActivity below.
        ShadowActivity.IntentForResult priceRequest = shadowOf(ticket).getNextStartedActivityForResult();
        PriceInputActivity price = Robolectric.buildActivity(PriceInputActivity.class, priceRequest.intent).setup().get();
        assertEquals("极速追击", TicketPageTest.text(price, R.id.tv_product_title));
        click(price, R.id.btn_confirm);
        // An empty price is refused with an alert and the screen stays open.
        assertTrue(alertText(price).contains("请输入价格"));
        type(price, R.id.et_price, "35");
        click(price, R.id.btn_confirm);
        assertTrue(price.isFinishing());
        // The price screen's own result code and intent are handed back, so the ticket page
        // receives the typed 35.
        shadowOf(ticket).callOnActivityResult(priceRequest.requestCode, shadowOf(price).getResultCode(),
                shadowOf(price).getResultIntent());
        final int before = messagesWith("2").size();
        final ConversationActivity chat = openChat(started(ticket));
        // This chat adds two messages. The loop ORs over both, so the price text may be either
        // one.
        waitUntil(() -> messageList(chat).getAdapter().getCount() == before + 2);
        boolean found = false;
        for (Message message : messagesWith("2").subList(before, before + 2)) {
            found |= message.getContent() instanceof TextMessage && ((TextMessage) message.getContent()).getContent()
                    .equals("您好，我希望\"极速追击\"商品的售价为35元");
        }
        assertTrue(found);
    }

    @Test
    public void aChatWithoutTitleOrPictureSendsOnlyItsTextOnce() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With these null arguments the toolbar title must come out empty and only the text is
        // sent.
        RongIMWrap.startPrivateChat(caller, "7", null, "hello", null);
        Intent intent = started(caller);
        final ConversationActivity chat = openChat(intent);
        assertEquals("", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());
        waitUntil(() -> messageList(chat).getAdapter().getCount() == 1);
        // Rebuilding the activity from the same intent with a saved-state Bundle acts like a
        // restore. The count still being 1 afterwards shows that the text is not sent again.
        Robolectric.buildActivity(ConversationActivity.class, intent).setup(new Bundle());
        idle(10);
        assertEquals(1, messagesWith("7").size());
        assertEquals("hello", ((TextMessage) messagesWith("7").get(0).getContent()).getContent());
    }

    @Test
    public void aBargainOnATicketThatFailedToLoadStartsNoChat() {
        login("13800000001", "123456");
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class,
                TicketActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 999)).setup().get();
        ShadowActivity.IntentForResult price = clickForResult(ticket, R.id.btn_action_cut_price);
        // Drains the intent started by the click, so the assertNull below sees only what the
        // result handler starts.
        started(ticket);
        // Ticket 999 fails to load, so even a valid price result must start no chat.
        shadowOf(ticket).callOnActivityResult(price.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("data_product_price", "30"));
        assertNull(started(ticket));
    }

    @Test
    public void theMoreMenuLeadsToAComplaintThatIsReported() {
        login("13800000001", "123456");
        // A hand-built chat URI with targetId 2 skips the ticket page; that 2 later comes back as
        // the complaint's ticket id.
        Uri uri = Uri.parse("rong://com.sollenex.bianjin/conversation/private?targetId=2&title=x");
        ConversationActivity chat = openChat(new Intent(Intent.ACTION_VIEW, uri));
        click(chat, R.id.more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        assertEquals("投诉", menu.getAdapter().getItem(0));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent complaintIntent = started(chat);
        assertEquals(2, complaintIntent.getIntExtra(ComplaintActivity.EXTRA_TICKET_ID, 0));

        final ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, complaintIntent).setup().get();
        click(complaint, R.id.btnConfirm);
        assertTrue(alertText(complaint).contains("请选择投诉内容"));
        // The empty-choice alert must be dismissed before the reason buttons can be used.
        clickAlertItem(complaint, "确定");
        click(complaint, R.id.btn1);
        click(complaint, R.id.btn2);
        // btn2 is tapped twice and so toggles back off; with btn1 and btn3 on, two reasons are
        // sent.
        click(complaint, R.id.btn2);
        click(complaint, R.id.btn3);
        click(complaint, R.id.btnConfirm);
        waitUntil(complaint::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        // The record is reporter id, an arrow, the target id, then the chosen reasons in order.
        assertEquals("1->2: [虚假票务信息, 骚扰辱骂]", server.getComplaints().get(0));
    }
}
