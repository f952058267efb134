/*
 * Boots the app the way a launcher would. It starts the API server on the configured port, then
 * creates the launch intent's activity with that intent. Once the home list has items, it lets the
 * looper run a little longer, prints every visible text and saves the decor view as a PNG.
 * printTexts walks the view tree depth first.
 */
package com.sollenex.bianjin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * The start command (not part of the test run): starts the API server stand-in, launches the app
 * as the host does, waits for the home feed, prints the texts on the screen and writes a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.start(AppTestCase.port());
        // The launch intent names the launcher activity, so its class is loaded by name rather
        // than fixed here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.recycler_view);
        AppTestCase.waitUntil(() -> feed.getAdapter().getItemCount() > 0);
        // Twenty rounds of one 100 ms looper step plus 50 ms of real time let later replies and
        // image loads land before the capture.
        for (int i = 0; i < 20; i++) {
            AppTestCase.waitUntil(() -> true);
            Thread.sleep(50);
        }
        View decor = main.getWindow().getDecorView();
        System.out.println("---- " + main.getClass().getSimpleName() + " ----");
        printTexts(decor);
        // The bitmap is drawn at the decor's laid-out size, which follows from the configured
        // screen qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("---- screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, and empty texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
