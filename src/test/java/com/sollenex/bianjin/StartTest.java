package com.sollenex.bianjin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sollenex.bianjin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensOnTheHomeTabWithTheFeed() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(BApplication.getInstance() == RuntimeEnvironment.getApplication());
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.recycler_view);
        waitUntil(() -> feed.getAdapter().getItemCount() > 0);
    }
}
