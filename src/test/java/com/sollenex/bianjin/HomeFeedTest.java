/*
 * Covers three states of the home feed: a loaded feed that pages on scroll and resets on refresh,
 * an empty first page, and a server that is down and then comes back. Each test prepares the
 * server through direct API calls, or stops it. It then builds MainActivity and waits for the feed
 * adapter or the status panels to change.
 */
package com.sollenex.bianjin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.sollenex.bianjin.activity.MainActivity;
import com.sollenex.bianjin.activity.TicketActivity;
import com.sollenex.bianjin.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFeedTest extends AppTestCase {

    private static RecyclerView feed(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    @Test
    public void feedLoadsTheNextPageOnScrollAndRefreshReplacesTheFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = feed(main);
        // The first page holds 12 items, and the tap below needs position 0 bound.
        waitUntil(() -> feed.getAdapter().getItemCount() == 12 && feed.findViewHolderForAdapterPosition(0) != null);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content_item).performClick();
        Intent ticket = started(main);
        assertEquals(TicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertTrue(ticket.getIntExtra(TicketActivity.EXTRA_DATA_TICKET_ID, 0) > 0);
        // Scrolling to the last item of the first page, position 11, loads the next page and
        // brings the count to 14.
        feed.scrollToPosition(11);
        waitUntil(() -> feed.getAdapter().getItemCount() == 14);
        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // Refreshing through the first fragment drops the second page, so the count goes back to
        // 12.
        waitUntil(() -> feed.getAdapter().getItemCount() == 12);
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataPanel() {
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            String token = token(phone, "123456");
            // Sets status 3 on every ticket of both accounts, so the first page comes back empty.
            for (JsonElement ticket : api("/user/getMyPublish", "token=" + token).getAsJsonArray("data")) {
                api("/movie/updateMovieTicketStatus", "token=" + token + "&status=3&id="
                        + ticket.getAsJsonObject().get("id").getAsInt());
            }
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.container_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, feed(main).getAdapter().getItemCount());
        // An empty result shows only the no-data panel, never the network panel.
        assertEquals(View.GONE, main.findViewById(R.id.container_network_down).getVisibility());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkPanelAndItsRetryReloads() throws Exception {
        // Stopping the server before the activity starts makes the first load fail.
        ApiServer.stop(port());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.container_network_down).getVisibility() == View.VISIBLE);
        // The server is back before the retry tap, so the reload succeeds and hides the network
        // panel.
        ApiServer.start(port());
        click(main, R.id.text_network_down);
        waitUntil(() -> feed(main).getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, main.findViewById(R.id.container_network_down).getVisibility());
    }
}
