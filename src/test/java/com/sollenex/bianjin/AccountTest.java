/*
 * Drives the account screens end to end against the API server: login, the field checks,
 * registration with a sent code, password reset, password change and logout. Each test starts from
 * the server's seed data with nobody logged in, as the base class arranges. Results are read from
 * toasts, the shown alert text, finishing activities and what ConfigKeepSaver keeps. Server errors
 * are compared through the messages APICodeHelper gives for their codes rather than through fixed
 * text.
 */
package com.sollenex.bianjin;

import android.app.Activity;
import android.widget.TextView;

import com.dradazo.utils.ConfigKeepSaver;
import com.sollenex.bianjin.activity.ChangePwdActivity;
import com.sollenex.bianjin.activity.ForgetPasswordActivity;
import com.sollenex.bianjin.activity.LoginActivity;
import com.sollenex.bianjin.activity.MyFavActivity;
import com.sollenex.bianjin.activity.RegisterActivity;
import com.sollenex.bianjin.activity.UserSetActivity;
import com.sollenex.bianjin.api.APICodeHelper;
import com.sollenex.bianjin.rounter.LoginIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {
    /**
     * A number the seed data lacks, so registration can create it and then log in with it.
     */
    private static final String NEW_PHONE = "13912345678";

    /**
     * Types both fields and taps login, then returns without waiting, so each caller chooses what
     * to wait for.
     */
    private LoginActivity loginWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Fills the login screen and waits for what it shows: an alert text or "finished". */
    private String loginOutcome(String phone, String password) {
        final LoginActivity login = loginWith(phone, password);
        // Either outcome ends the wait; when both hold, finishing wins.
        waitUntil(() -> login.isFinishing() || alertText(login) != null);
        return login.isFinishing() ? "finished" : alertText(login);
    }

    @Test
    public void loginKeepsTheTokenAndUserAndConnectsTheChat() {
        // The seed account logs in, and the wait needs both a finishing screen and a kept user.
        final LoginActivity login = loginWith("13800000001", "123456");
        waitUntil(() -> login.isFinishing() && ConfigKeepSaver.getInstance().getCurrentUserInfo() != null);
        // The checks cover RESULT_OK, the success toast, a non-empty token, the seed user's name
        // and the chat client's user id 1.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ConfigKeepSaver.getInstance().getCurrentUserToken().isEmpty());
        assertEquals("小王", ConfigKeepSaver.getInstance().getCurrentUserInfo().getUserName());
        assertEquals("1", RongIM.getInstance().getRongIMClient().getCurrentUserId());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersCodes() {
        // Each case uses a fresh login screen: empty phone, a ten-digit phone, empty password, an
        // unknown number (code 305) and a wrong password (code 307). Afterwards no token is kept.
        assertTrue(loginOutcome("", "123456").contains("手机号码不能为空"));
        assertTrue(loginOutcome("1380000000", "123456").contains("手机号码格式不对"));
        assertTrue(loginOutcome("13800000001", "").contains("密码不能为空"));
        assertTrue(loginOutcome("13899999999", "123456").contains(APICodeHelper.getMessageByCode(305)));
        assertTrue(loginOutcome("13800000001", "654321").contains(APICodeHelper.getMessageByCode(307)));
        assertEquals("", ConfigKeepSaver.getInstance().getCurrentUserToken());
    }

    @Test
    public void registerSendsACodeCountsDownAndCreatesTheAccount() {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_username, NEW_PHONE);
        // Requesting a code disables the button, which then counts down in seconds from the
        // fifties. After 61 seconds of clock it shows its first label again and is enabled.
        click(register, R.id.btn_captcha_submit);
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.findViewById(R.id.btn_captcha_submit).isEnabled());
        final TextView captcha = (TextView) register.findViewById(R.id.btn_captcha_submit);
        waitUntil(() -> captcha.getText().toString().matches("5\\d秒"));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("发送验证码", captcha.getText().toString());
        assertTrue(captcha.isEnabled());
        type(register, R.id.et_password, "abcdef");
        // The server hands back the code it sent to this phone; this test passes 0 as the second
        // argument for registration, and the reset test passes 1.
        type(register, R.id.et_captcha, server.getVerifyCode(NEW_PHONE, 0));
        click(register, R.id.btn_submit);
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account can then log in with the chosen password.
        assertEquals("finished", loginOutcome(NEW_PHONE, "abcdef"));
    }

    @Test
    public void registerChecksInOrderAndRefusesAWrongCodeOrAKnownPhone() {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Submit checks in order: phone, then a password of at least six characters, then the
        // code, then the server. Back closes each alert but leaves the screen open.
        click(register, R.id.btn_submit);
        assertTrue(alertText(register).contains("手机号码不能为空"));
        register.onBackPressed();
        assertNull(alertText(register));
        assertFalse(register.isFinishing());
        type(register, R.id.et_username, NEW_PHONE);
        type(register, R.id.et_password, "abc");
        click(register, R.id.btn_submit);
        assertTrue(alertText(register).contains("请输入不少于6位数的密码"));
        register.onBackPressed();
        type(register, R.id.et_password, "abcdef");
        click(register, R.id.btn_submit);
        assertTrue(alertText(register).contains("验证码不能为空"));
        register.onBackPressed();
        // A wrong code gets past the local checks and comes back from the server as code 301.
        type(register, R.id.et_captcha, "000000");
        click(register, R.id.btn_submit);
        waitUntil(() -> alertText(register) != null);
        assertTrue(alertText(register).contains(APICodeHelper.getMessageByCode(301)));
        register.onBackPressed();

        // Moving focus from the phone field to the password field makes the screen check the
        // number with the server, which reports it as already registered.
        type(register, R.id.et_username, "13800000002");
        register.findViewById(R.id.et_username).requestFocus();
        register.findViewById(R.id.et_password).requestFocus();
        waitUntil(() -> alertText(register) != null);
        assertTrue(alertText(register).contains("手机号码已经注册，请直接登录"));
        // The first back closes the alert and the second finishes the screen.
        register.onBackPressed();
        register.onBackPressed();
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // An unregistered number is reported once focus leaves the phone field; tapping the
        // alert's outer container comes before the next step.
        type(forget, R.id.et_username, "13900000000");
        forget.findViewById(R.id.et_username).requestFocus();
        forget.findViewById(R.id.et_password).requestFocus();
        waitUntil(() -> alertText(forget) != null);
        assertTrue(alertText(forget).contains("此号码没有注册过，请注册"));
        forget.findViewById(R.id.outmost_container).performClick();

        type(forget, R.id.et_username, "13800000002");
        // The reset code is read back from the server with 1 as the second argument.
        click(forget, R.id.btn_captcha_submit);
        waitUntil(() -> server.getVerifyCode("13800000002", 1) != null);
        type(forget, R.id.et_password, "newpass1");
        type(forget, R.id.et_captcha, server.getVerifyCode("13800000002", 1));
        click(forget, R.id.btn_submit);
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // After the reset, the old password fails with code 307 and the new one logs in.
        assertTrue(loginOutcome("13800000002", "123456").contains(APICodeHelper.getMessageByCode(307)));
        assertEquals("finished", loginOutcome("13800000002", "newpass1"));
    }

    @Test
    public void passwordIsChangedFromTheSettings() {
        login("13800000001", "123456");
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        click(settings, R.id.rl_change_pwd);
        // The change screen is built from the last intent the settings row started.
        final ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, started(settings)).setup().get();
        // The empty old password is checked first, then a password shorter than six. A wrong old
        // password fails on the server with a toast and leaves the screen open.
        click(change, R.id.btn_submit);
        assertTrue(alertText(change).contains("旧密码不能为空"));
        change.onBackPressed();
        type(change, R.id.et_old_pwd, "000000");
        type(change, R.id.et_password, "12345");
        click(change, R.id.btn_submit);
        assertTrue(alertText(change).contains("请输入不少于6位数的密码"));
        change.onBackPressed();
        type(change, R.id.et_password, "abcdefg");
        click(change, R.id.btn_submit);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改失败"));
        assertFalse(change.isFinishing());
        type(change, R.id.et_old_pwd, "123456");
        click(change, R.id.btn_submit);
        waitUntil(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("finished", loginOutcome("13800000001", "abcdefg"));
    }

    @Test
    public void logoutEndsTheSessionAndLoginIsAskedAgain() {
        // Logout clears the kept token and user, and the server then refuses the old token with
        // code 401. The favourites screen afterwards asks for login with its own request code.
        login("13800000001", "123456");
        String token = ConfigKeepSaver.getInstance().getCurrentUserToken();
        final UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        waitUntil(settings::isFinishing);
        assertEquals("", ConfigKeepSaver.getInstance().getCurrentUserToken());
        assertNull(ConfigKeepSaver.getInstance().getCurrentUserInfo());
        assertEquals(401, api("/user/getUserInfo", "token=" + token).get("code").getAsInt());
        MyFavActivity favorites = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        assertEquals(LoginIntent.REQUEST_CODE_FAVORITE_LIST, shadowOf(favorites).getNextStartedActivityForResult().requestCode);
    }
}
