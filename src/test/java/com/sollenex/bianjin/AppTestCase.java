package com.sollenex.bianjin;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dradazo.utils.ConfigKeepSaver;
import com.sollenex.bianjin.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;

/**
 * Runs a test against the API server stand-in, started on the host of the bianjin.api.host
 * setting and brought back to its seed data, with no user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(port());
        server.reset();
        ConfigKeepSaver.getInstance().clearCurrentUserInfo();
    }

    protected static int port() {
        String host = System.getProperty("bianjin.api.host");
        return Integer.parseInt(host.substring(host.indexOf(':') + 1));
    }

    @After
    public void idleMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper and the clock run until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 300; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the login screen, and waits until the user is kept. */
    protected void login(String phone, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitUntil(() -> login.isFinishing() && ConfigKeepSaver.getInstance().getCurrentUserInfo() != null);
    }
}
