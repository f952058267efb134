/*
 * Exercises the product detail page and the publish screen, in both new and edit modes, against
 * the test API server. Each flow taps through the screens and hands child-activity results back to
 * the caller with callOnActivityResult. It then reads the product back through the API to check
 * what the server stored. Prices appear in yuan on screen and are stored in cents, so a typed 12.5
 * is stored as 1250.
 */
package com.sollenex.bianjin;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradazo.utils.ConfigKeepSaver;
import com.dradazo.utils.album.ImageViewerActivity;
import com.google.gson.JsonObject;
import com.sollenex.bianjin.activity.ChooseCategoryActivity;
import com.sollenex.bianjin.activity.LocationActivity;
import com.sollenex.bianjin.activity.PriceInputActivity;
import com.sollenex.bianjin.activity.ProductDetailActivity;
import com.sollenex.bianjin.activity.PublishActivity;
import com.sollenex.bianjin.activity.UserInfoActivity;
import com.sollenex.bianjin.module.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductScreensTest extends AppTestCase {

    /**
     * Reads a TextView under any parent view, such as a list row or the window's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Runs posted main-looper work right after the click so its effects are visible to the
        // next line.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static View header(RecyclerView list) {
        // Position 0 of the detail list is the header row that shows the product itself.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theProductPageShowsTheProductItsSellerAndRelatedProducts() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.EXTRA_DATA_PRODUCT_ID, 15);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Waits until the header is bound and its title is filled, since the row can be laid out
        // before its data arrives.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null
                && text(header(list), R.id.tvTitle).length() > 0);
        assertEquals("九成新电影原声黑胶", text(header(list), R.id.tvTitle));
        assertEquals("￥88", text(header(list), R.id.tvPrice));
        assertEquals("喜剧", text(header(list), R.id.tv_class_value));
        assertEquals("小李", text(header(list), R.id.tv_username));
        // The header must be shorter than the list itself.
        assertTrue(header(list).getHeight() < list.getHeight());
        list.scrollToPosition(1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("电影海报收藏套装", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvTitle));
        // Scrolls back so the header holder is bound again before its buttons are tapped.
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        tap(header(list).findViewById(R.id.btn_action_fav));
        // The header is looked up again on each check, since the list may rebind the row after the
        // tap.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && header(list).findViewById(R.id.btn_action_fav).isSelected());
        // After the tap the server counts one favourite for the logged-in user.
        assertEquals(1, api("/user/getUserInfo", "token=" + ConfigKeepSaver.getInstance().getCurrentUserToken())
                .getAsJsonObject("data").get("favoriteCount").getAsInt());

        tap(header(list).findViewById(R.id.tv_username));
        Intent user = started(detail);
        assertEquals(2, user.getIntExtra(UserInfoActivity.EXTRA_DATA_USER_ID, 0));
        tap(header(list).findViewById(R.id.btn_action_i_want));
        Intent chat = started(detail);
        // The chat URI carries the seller's id and name as its targetId and title query
        // parameters.
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("小李", chat.getData().getQueryParameter("title"));

        final RecyclerView userPage = (RecyclerView) Robolectric.buildActivity(UserInfoActivity.class, user).setup().get()
                .findViewById(R.id.recycler_view);
        waitUntil(() -> userPage.findViewHolderForAdapterPosition(0) != null
                && "小李".equals(text(userPage.findViewHolderForAdapterPosition(0).itemView, R.id.tv_username)));
    }

    /**
     * Builds the child activity from the intent of a started-for-result request.
     */
    private static <T extends Activity> T result(Activity caller, ShadowActivity.IntentForResult request, Class<T> type) {
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    @Test
    public void aProductIsPublishedWithItsCategoryPriceAndPicture() {
        login("13800000001", "123456");
        final PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // This label marks new-product mode; the edit test below expects a different label.
        assertEquals("确定发布", text(publish.getWindow().getDecorView(), R.id.btnConfirm));
        // Confirm checks the fields in order: title, then category, then description. Each empty
        // field raises an alert that must be dismissed before the next step.
        click(publish, R.id.btnConfirm);
        assertTrue(alertText(publish).contains("标题不能为空"));
        clickAlertItem(publish, "确定");
        type(publish, R.id.et_title, "电影票根收藏册");
        click(publish, R.id.btnConfirm);
        assertTrue(alertText(publish).contains("请选择商品分类"));
        clickAlertItem(publish, "确定");

        click(publish, R.id.rl_class);
        ShadowActivity.IntentForResult categoryRequest = shadowOf(publish).getNextStartedActivityForResult();
        final ChooseCategoryActivity choose = result(publish, categoryRequest, ChooseCategoryActivity.class);
        final RecyclerView grid = (RecyclerView) choose.findViewById(R.id.lv_sub_class);
        // The category screen, when opened for a result, hides its toolbar.
        assertEquals(View.GONE, choose.findViewById(R.id.fl_tool_bar).getVisibility());
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second child finishes the chooser at once; its result carries the category,
        // which is checked at the end as id 12.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(choose.isFinishing());
        shadowOf(publish).callOnActivityResult(categoryRequest.requestCode, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("喜剧", text(publish.getWindow().getDecorView(), R.id.tv_class_value));
        click(publish, R.id.btnConfirm);
        assertTrue(alertText(publish).contains("描述不能为空"));
        clickAlertItem(publish, "确定");
        type(publish, R.id.etDescription, "收藏多年，保存完好");

        click(publish, R.id.rl_price);
        ShadowActivity.IntentForResult priceRequest = shadowOf(publish).getNextStartedActivityForResult();
        PriceInputActivity price = result(publish, priceRequest, PriceInputActivity.class);
        type(price, R.id.et_price, "12.5");
        click(price, R.id.btn_confirm);
        shadowOf(publish).callOnActivityResult(priceRequest.requestCode, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        // The typed 12.5 is shown with a currency sign here and is checked at the end as 1250 on
        // the server.
        assertEquals("￥12.5", text(publish.getWindow().getDecorView(), R.id.tv_price_value));

        click(publish, R.id.rl_address);
        // The address row only starts LocationActivity; the test never finishes that screen.
        assertEquals(LocationActivity.class.getName(), started(publish).getComponent().getClassName());

        // Creates the image file whose path the picker result returns below.
        File picture = photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ticket.png"));
        GridView pictures = (GridView) publish.findViewById(R.id.gvProductPicture);
        // With no pictures yet, position 0 is the add cell, and tapping it offers a source dialog.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        clickAlertItem(publish, "从本地相册读取");
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(picture.getAbsolutePath())));
        shadowOf(publish).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, picked);
        // One picked path gives two cells: the picture at 0 and the add cell after it.
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent view = started(publish);
        assertEquals(ImageViewerActivity.class.getName(), view.getComponent().getClassName());
        // The viewer's first content child is the image view; a drawable appearing shows the
        // picked file was loaded.
        final ImageView shown = (ImageView) ((android.view.ViewGroup) Robolectric.buildActivity(ImageViewerActivity.class, view)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> shown.getDrawable() != null);

        click(publish, R.id.btnConfirm);
        waitUntil(publish::isFinishing);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("发布成功"));
        // The new id is parsed from the text after "id: " in the success toast.
        int id = Integer.parseInt(toast.substring(toast.indexOf("id: ") + 4).trim());
        JsonObject product = api("/info/getBookInfo", "id=" + id).getAsJsonObject("data");
        // Price 12.5 is stored in cents as 1250.
        assertEquals("1250", product.get("price").getAsString());
        assertEquals("收藏多年，保存完好", product.get("summary").getAsString());
        assertEquals(12, product.getAsJsonObject("categoryId").get("id").getAsInt());
        assertTrue(product.getAsJsonArray("images").get(0).getAsString().contains("/upload/"));
    }

    @Test
    public void editLoadsTheServersCopyOfTheProductAndUpdatesIt() {
        login("13800000001", "123456");
        // Resets product 16 on the server first, so the values the edit screen loads are known: a
        // stored price of 2550 cents, shown as 25.5.
        api("/info/updateBookInfo", "token=" + ConfigKeepSaver.getInstance().getCurrentUserToken() + "&data={id:16,"
                + "title:'电影海报收藏套装',summary:'十张',price:'2550',categoryId:{id:12}}");
        // Only the id is set, so the edit screen must fetch the rest from the server.
        Product mine = new Product();
        mine.setId(16);
        final PublishActivity edit = Robolectric.buildActivity(PublishActivity.class,
                PublishActivity.getEditProductIntent(RuntimeEnvironment.getApplication(), mine)).setup().get();
        final View screen = edit.getWindow().getDecorView();
        assertEquals("确定修改", text(screen, R.id.btnConfirm));
        waitUntil(() -> "电影海报收藏套装".equals(text(screen, R.id.et_title)));
        assertEquals("￥25.5", text(screen, R.id.tv_price_value));
        type(edit, R.id.et_title, "电影海报套装（十张）");
        click(edit, R.id.btnConfirm);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject product = api("/info/getBookInfo", "id=16").getAsJsonObject("data");
        assertEquals("电影海报套装（十张）", product.get("title").getAsString());
        // Only the title changed, so the stored price stays at 2550.
        assertEquals("2550", product.get("price").getAsString());
    }
}
