/*
 * Tests the Mine tab, feedback, settings, avatar uploads and name editing. Each test logs in first
 * and checks results both on screen and through the API. avatarOnServer queries with the token
 * stored by the latest login. Several tests stop the API server midway to see what screens show or
 * keep when calls fail. The camera test starts it again and stores the new server in the shared
 * field.
 */
package com.sollenex.bianjin;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradazo.utils.ConfigKeepSaver;
import com.sollenex.bianjin.activity.AboutUsActivity;
import com.sollenex.bianjin.activity.FeedbackActivity;
import com.sollenex.bianjin.activity.MainActivity;
import com.sollenex.bianjin.activity.MyBuyActivity;
import com.sollenex.bianjin.activity.MyFavActivity;
import com.sollenex.bianjin.activity.MySaleActivity;
import com.sollenex.bianjin.activity.UserNameInputActivity;
import com.sollenex.bianjin.activity.UserSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import apiserver.ApiServer;
import io.rong.imkit.RongIM;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String avatarOnServer() {
        // Uses the token that ConfigKeepSaver currently holds, so the result follows the most
        // recent login.
        return api("/user/getUserInfo", "token=" + ConfigKeepSaver.getInstance().getCurrentUserToken())
                .getAsJsonObject("data").get("avatar").getAsString();
    }

    @Test
    public void theMineTabShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        login("13800000001", "123456");
        // Following user 2 is what makes the tab show a favourite count of 1.
        api("/user/focusInfo", "token=" + ConfigKeepSaver.getInstance().getCurrentUserToken() + "&id=2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> "小王".equals(text(main, R.id.tv_username)));
        assertEquals("7", text(main, R.id.tv_set_publish_count));
        assertEquals("1", text(main, R.id.tv_fav_value));
        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index.
        int[] rows = {R.id.rlPublish, R.id.rlBuy, R.id.rl_favorite_layout, R.id.rlFeedback, R.id.rlUserSetting};
        Class<?>[] screens = {MySaleActivity.class, MyBuyActivity.class, MyFavActivity.class, FeedbackActivity.class,
                UserSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }

        api("/user/cancleFocusInfo", "token=" + ConfigKeepSaver.getInstance().getCurrentUserToken() + "&id=2");
        // A pause and resume reloads the tab, so the count drops to 0 after the unfollow.
        controller.pause().resume();
        waitUntil(() -> "0".equals(text(main, R.id.tv_fav_value)));
        ApiServer.stop(port());
        // With the server stopped, the reload clears the name and the publish count rather than
        // keeping the old values.
        controller.pause().resume();
        waitUntil(() -> text(main, R.id.tv_username).isEmpty() && text(main, R.id.tv_set_publish_count).isEmpty());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        login("13800000002", "123456");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.btn_submit);
        assertTrue(alertText(feedback).contains("请输入反馈内容"));
        // An empty submission leaves no record on the server.
        assertTrue(server.getFeedbacks().isEmpty());
        clickAlertItem(feedback, "确定");
        type(feedback, R.id.et_feedback, "希望支持更多城市");
        click(feedback, R.id.btn_submit);
        waitUntil(feedback::isFinishing);
        // The record is user id, a colon and the text; account 2 sent it.
        assertEquals("2: 希望支持更多城市", server.getFeedbacks().get(0));
    }

    @Test
    public void settingsShowTheProfileAndSaveANewAvatarFromThePicker() {
        UserSetActivity loggedOut = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        // When logged out, settings starts a login for a result; cancelling it finishes settings.
        ShadowActivity.IntentForResult cancelled = shadowOf(loggedOut).getNextStartedActivityForResult();
        shadowOf(loggedOut).callOnActivityResult(cancelled.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(loggedOut.isFinishing());
        login("13800000001", "123456");
        final UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        waitUntil(() -> "13800000001".equals(text(settings, R.id.tv_phone)));
        assertEquals("小王", text(settings, R.id.tv_username));
        // The RongIM current user follows the login, as id 1.
        assertEquals("1", RongIM.getInstance().getRongIMClient().getCurrentUserId());
        String before = avatarOnServer();

        File picture = photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png"));
        click(settings, R.id.rl_user_avatar);
        clickAlertItem(settings, "从本地相册读取");
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The picker is limited to one image.
        assertEquals(1, pick.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        // The picker's root holds the image list at child 0 and the confirm control at child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(0);
        assertEquals("me.png", images.getAdapter().getItem(0));
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        root.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(picture.getAbsolutePath(), result.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0));
        shadowOf(settings).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, result);
        waitUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // A changed avatar ending in .jpg shows the upload replaced it, and the picked file itself
        // is kept.
        assertTrue(!avatarOnServer().equals(before) && avatarOnServer().endsWith(".jpg"));
        assertTrue(picture.exists());

        // A directory at the picture path plus .tmp exists before the second upload, which must
        // still succeed and leave the picture in place.
        assertTrue(new File(picture.getPath() + ".tmp").mkdir());
        // Clearing the toasts makes the wait below match only a toast from this second upload.
        ShadowToast.reset();
        shadowOf(settings).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()))));
        waitUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(picture.exists());
    }

    @Test
    public void aCameraPhotoIsUploadedAndKeptWhenTheUploadFails() throws Exception {
        login("13800000001", "123456");
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shot is placed under DIR_IMAGES, and the result below returns request code 7 with no
        // data intent.
        File shot = photo(new File(UserSetActivity.DIR_IMAGES, "com.sollenex.user.avatar"));
        ApiServer.stop(port());
        shadowOf(settings).callOnActivityResult(7, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload leaves the shot in place, so the retry can still use it.
        assertTrue(shot.exists());
        // The restarted server replaces the shared server field, and the login is repeated against
        // it.
        server = ApiServer.start(port());
        login("13800000001", "123456");
        shadowOf(settings).callOnActivityResult(7, Activity.RESULT_OK, null);
        waitUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(avatarOnServer().endsWith(".jpg"));
    }

    @Test
    public void theNameIsEditedAndTheAboutScreenShowsTheVersion() {
        login("13800000001", "123456");
        final UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        waitUntil(() -> "小王".equals(text(settings, R.id.tv_username)));
        click(settings, R.id.rl_user_name);
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        final UserNameInputActivity name = Robolectric.buildActivity(UserNameInputActivity.class, edit.intent).setup().get();
        assertEquals("小王", text(name, R.id.et_user_name));
        // A single space counts as an empty name.
        type(name, R.id.et_user_name, " ");
        click(name, R.id.btn_confirm);
        assertTrue(alertText(name).contains("用户名不能为空"));
        clickAlertItem(name, "确定");
        type(name, R.id.et_user_name, "老王");
        click(name, R.id.btn_confirm);
        waitUntil(name::isFinishing);
        // Only the result code is passed back; settings reloads the name on its own.
        shadowOf(settings).callOnActivityResult(edit.requestCode, shadowOf(name).getResultCode(), null);
        waitUntil(() -> "老王".equals(text(settings, R.id.tv_username)));

        click(settings, R.id.rl_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(settings)).setup().get();
        // The label is a fixed prefix, a space, then BuildConfig.VERSION_NAME.
        assertEquals("版本 " + BuildConfig.VERSION_NAME, text(about, R.id.tv_version));
    }
}
