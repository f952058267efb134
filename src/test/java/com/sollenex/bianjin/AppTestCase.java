package com.sollenex.bianjin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.dradazo.utils.ConfigKeepSaver;
import com.sollenex.bianjin.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the API server stand-in, started on the host of the bianjin.api.host
 * setting and brought back to its seed data, with no user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // reset restores the seed data, so no test sees another's changes.
        server = ApiServer.start(port());
        server.reset();
        // Every test starts with no user logged in.
        ConfigKeepSaver.getInstance().clearCurrentUserInfo();
    }

    protected static int port() {
        String host = System.getProperty("bianjin.api.host");
        return Integer.parseInt(host.substring(host.indexOf(':') + 1));
    }

    @After
    public void idleMainLooper() {
        // Runs whatever a test left queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper and the clock run until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            // Up to 300 passes of 100 ms give 30 s of looper time, plus about 3 s of real sleep.
            for (int i = 0; i < 300; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                // Real time lets background network threads post their results to the looper.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition fails the test as an assertion.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets the main looper and the clock run for a while. */
    public static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted, so its effects are visible on return.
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

    /** The last activity the given one started, or null; the earlier ones are dropped. */
    public static Intent started(Activity activity) {
        // The first pop gives the most recent start; the loop drops the rest.
        Intent last = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    /** The texts of the AlertView shown in the activity, or null when none is shown. */
    public static String alertText(Activity activity) {
        // The AlertView's root id; its absence means no alert is shown.
        View alert = activity.findViewById(R.id.outmost_container);
        return alert == null ? null : texts(alert, new StringBuilder()).toString();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Every text ends with "|", e.g. "Title|Message|OK|".
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the item of the AlertView shown in the activity that reads the text. */
    public static void clickAlertItem(Activity activity, String text) {
        View alert = activity.findViewById(R.id.outmost_container);
        // Items must be direct TextView children of the container's first child; any other child
        // fails the cast.
        ViewGroup content = (ViewGroup) ((ViewGroup) alert).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView item = (TextView) content.getChildAt(i);
            if (item.getText().toString().equals(text)) {
                item.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no alert item " + text + " in " + alertText(activity));
    }

    /** Calls the API server stand-in directly, for setting up a test's state. */
    public static JsonObject api(String path, String form) {
        try {
            // The API path goes in the param query field. setDoOutput makes the request a POST
            // with the form as its body.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://"
                    + System.getProperty("bianjin.api.host") + "/index.php?param=" + path).openConnection();
            // Asks the server to close the connection after the reply.
            connection.setRequestProperty("Connection", "close");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a picture the server serves (a seed poster) to the file, as a photo on the device. */
    public static java.io.File photo(java.io.File file) {
        try {
            file.getParentFile().mkdirs();
            // A seed poster, so the file holds real image data.
            java.io.InputStream in = new URL("http://" + System.getProperty("bianjin.api.host") + "/upload/poster1.png").openStream();
            // Overwrites a file left by an earlier run.
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            in.close();
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A session token for the account, asked from the server directly. */
    public static String token(String phone, String password) {
        // The password goes as its MD5 in the pwd field.
        return api("/account/login", "phone=" + phone + "&pwd=" + com.dradazo.utils.EncryptUtil.md5(password))
                .getAsJsonObject("data").get("token").getAsString();
    }
}
