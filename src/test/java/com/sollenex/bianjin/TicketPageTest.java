/*
 * Checks the ticket detail page and the grid card. openTicket builds TicketActivity from its
 * launch Intent and waits until the title is filled, which marks the server data as loaded. The
 * tests compare the shown fields with the expected server data and check the relative publish time
 * and the owner-only hiding of the bottom bar. They also cover favouriting against the server's
 * counts, the avatar link into the picture viewer, and GoodsGridAdapter's binding.
 */
package com.sollenex.bianjin;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradazo.utils.ConfigKeepSaver;
import com.google.gson.Gson;
import com.sollenex.bianjin.activity.ImageViewActivity;
import com.sollenex.bianjin.activity.TicketActivity;
import com.sollenex.bianjin.adapter.GoodsGridAdapter;
import com.sollenex.bianjin.module.CinemaBean;
import com.sollenex.bianjin.module.Ticket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TicketPageTest extends AppTestCase {

    static TicketActivity openTicket(int id) {
        final TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class,
                TicketActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        waitUntil(() -> text(ticket, R.id.tvTitle).length() > 0);
        return ticket;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTicketsDetailsAndSellerAreShown() {
        TicketActivity ticket = openTicket(2);
        assertEquals("极速追击", text(ticket, R.id.tvTitle));
        assertEquals("￥40", text(ticket, R.id.tvPrice));
        assertEquals("小李", text(ticket, R.id.tv_username));
        assertEquals("数量：3张", text(ticket, R.id.tv_camera_count_filed));
        assertEquals("座位：5排", text(ticket, R.id.tv_camera_row_filed));
        assertEquals("版本：2D", text(ticket, R.id.tv_camera_version_filed));
        assertEquals("城北电影院", text(ticket, R.id.tv_camera_name_filed));
        assertEquals("地址：拱墅区莫干山路300号", text(ticket, R.id.tv_camera_address_filed));
        // For ticket 2, the publish time is shown as a two-digit month, day, hour and minute
        // rather than as a relative phrase.
        assertTrue(text(ticket, R.id.tv_publish_time).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
    }

    @Test
    public void thePublishTimeReadsJustNowOrMinutesAgo() {
        String token = token("13800000001", "123456");
        // The API returns the new ticket's id; a ticket published moments earlier shows the "just
        // now" text.
        int id = api("/movie/publishMovieTicket", "token=" + token + "&data={movieId:2,cinemaId:1,price:2000,"
                + "ticketCnt:1,row:'3',movieDate:'2030-01-01 20:00:00'}").getAsJsonObject("data").get("id").getAsInt();
        assertEquals("刚刚", text(openTicket(id), R.id.tv_publish_time));
        // Ticket 1's publish time in the server data is thirty minutes back, so its page shows the
        // minutes-ago form.
        assertEquals("30分钟以前", text(openTicket(1), R.id.tv_publish_time));
    }

    @Test
    public void theBottomBarIsHiddenOnlyOnOnesOwnTicket() {
        // With no login, the bar shows on ticket 1. Once the owner of ticket 1 is logged in, it is
        // hidden there but still shown on ticket 2, which another account owns.
        assertEquals(View.VISIBLE, openTicket(1).findViewById(R.id.bottom_layout).getVisibility());
        login("13800000001", "123456");
        assertEquals(View.GONE, openTicket(1).findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, openTicket(2).findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void favouriteAndUnfavouriteFollowTheServer() {
        login("13800000002", "123456");
        final TicketActivity ticket = openTicket(1);
        final View favorite = ticket.findViewById(R.id.btn_action_fav);
        assertFalse(favorite.isSelected());
        click(ticket, R.id.btn_action_fav);
        // The button's selected state changes only after the server answers, hence the wait. Each
        // click toggles the favourite, and favoriteCount goes 1 and then back to 0.
        waitUntil(favorite::isSelected);
        String token = ConfigKeepSaver.getInstance().getCurrentUserToken();
        assertEquals(1, api("/user/getUserInfo", "token=" + token).getAsJsonObject("data").get("favoriteCount").getAsInt());
        click(ticket, R.id.btn_action_fav);
        waitUntil(() -> !favorite.isSelected());
        assertEquals(0, api("/user/getUserInfo", "token=" + token).getAsJsonObject("data").get("favoriteCount").getAsInt());
    }

    @Test
    public void theSellersAvatarOpensThePictureView() {
        TicketActivity ticket = openTicket(2);
        click(ticket, R.id.profile_image);
        Intent view = started(ticket);
        Uri avatar = view.getParcelableExtra(ImageViewActivity.EXTRA_DATA_URI);
        // The extra holds the seller's avatar address; only its path ending is checked, so the
        // host does not matter.
        assertTrue(avatar.toString().endsWith("/upload/avatar2.png"));
        ImageViewActivity picture = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        final ImageView image = (ImageView) ((FrameLayout) picture.findViewById(R.id.content_fragment)).getChildAt(0);
        // The picture loads asynchronously into the fragment's first child, so the test waits for
        // a drawable to be set.
        waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void aTicketCardShowsItsPriceCountAndDistance() {
        Ticket near = new Ticket();
        // The price is held multiplied by 100, so 1999 is shown as "19.99".
        near.setPrice(1999);
        near.setTicketCnt(2);
        near.setDistince(800);
        near.setCinema(new Gson().fromJson("{cinemaName:'西湖影城',address:'西湖区文三路100号'}", CinemaBean.class));
        Ticket far = new Ticket();
        // A distance of 800 shows in metres as "800m", while 1999 shows as "1Km", so the kilometre
        // figure is cut down to a whole number rather than rounded up.
        far.setDistince(1999);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        GoodsGridAdapter adapter = new GoodsGridAdapter(Arrays.asList(near, far));
        GoodsGridAdapter.ProductViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("19.99", ((TextView) holder.itemView.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("西湖影城", ((TextView) holder.itemView.findViewById(R.id.tvFilmName)).getText().toString());
        assertEquals("2", ((TextView) holder.itemView.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("800m", ((TextView) holder.itemView.findViewById(R.id.tv_distance)).getText().toString());
        // No movie is set on this ticket, and the title falls back to the fixed label asserted
        // here.
        assertEquals("闲票", ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        // Rebinding the same holder to a ticket that has no cinema must clear the name and
        // location to empty text rather than keep the previous card's values.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("1Km", ((TextView) holder.itemView.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvFilmName)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvLocation)).getText().toString());
    }
}
