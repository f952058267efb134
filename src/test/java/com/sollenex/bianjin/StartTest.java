/*
 * Checks app start-up and the main screen's tabs. The launcher Intent must resolve to
 * MainActivity, the home feed must load, and the category tab must show its parent list. Tearing
 * the activity down while requests are in flight must not fail. The mine and publish tabs must
 * first go to login for a result and then carry on once it succeeds.
 */
package com.sollenex.bianjin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollenex.bianjin.activity.LoginActivity;
import com.sollenex.bianjin.activity.MainActivity;
import com.sollenex.bianjin.activity.PublishTicketActivity;
import com.sollenex.bianjin.fragment.HomeFragment;
import com.sollenex.bianjin.rounter.LoginIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    private MainActivity launch() {
        // The app is started through the package's launcher Intent, and that Intent is asserted to
        // target MainActivity, so the tests begin the way a home-screen launch does.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void launcherOpensOnTheHomeTabWithTheFeed() {
        MainActivity main = launch();
        // The application's static instance must be the same object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), BApplication.getInstance());
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.recycler_view);
        waitUntil(() -> feed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void tabsSwitchToCategoriesAndBack() {
        final MainActivity main = launch();
        click(main, R.id.tv_tab_class);
        assertTrue(main.findViewById(R.id.tv_tab_class).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_home).isSelected());
        final ListView parents = (ListView) main.findViewById(R.id.lv_p_class);
        // The server supplies two parent categories. Switching back to home hides that list and
        // shows the feed's swipe layout again.
        waitUntil(() -> parents.getAdapter().getCount() == 2);
        assertTrue(parents.isShown());
        click(main, R.id.tv_tab_home);
        assertFalse(parents.isShown());
        assertTrue(main.findViewById(R.id.swipeToLoadLayout).isShown());
    }

    @Test
    public void leavingWhileTheFeedAndTheProfileLoadIsSafe() throws Exception {
        login("13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // Waiting for the username shows that the profile has loaded. A feed refresh is then
        // started, and the activity is paused, resumed, stopped and destroyed before that refresh
        // finishes.
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> "小王".contentEquals(((TextView) main.findViewById(R.id.tv_username)).getText()));
        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        controller.pause().resume().pause().stop().destroy();
        // Idling lets late responses arrive after the views are gone; the test passes as long as
        // none of them throws.
        idle(10);
    }

    @Test
    public void mineAndPublishAskForLoginFirstThenCarryOn() {
        final MainActivity main = launch();
        click(main, R.id.tv_tab_mine);
        ShadowActivity.IntentForResult mine = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), mine.intent.getComponent().getClassName());
        assertEquals(LoginIntent.REQUEST_CODE_FOR_MINE_TAB, mine.requestCode);
        // Without a login, the mine tab's content is not added, so its publish entry is absent.
        assertNull(main.findViewById(R.id.rlPublish));
        click(main, R.id.tv_tab_publish);
        ShadowActivity.IntentForResult publish = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginIntent.REQUEST_CODE_FOR_PUBLISH, publish.requestCode);

        login("13800000001", "123456");
        // Delivering RESULT_OK with the mine tab's request code selects that tab and loads the
        // profile. The publish request code instead starts PublishTicketActivity.
        shadowOf(main).callOnActivityResult(mine.requestCode, MainActivity.RESULT_OK, null);
        assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
        waitUntil(() -> "小王".contentEquals(((TextView) main.findViewById(R.id.tv_username)).getText()));
        shadowOf(main).callOnActivityResult(publish.requestCode, MainActivity.RESULT_OK, null);
        assertEquals(PublishTicketActivity.class.getName(), started(main).getComponent().getClassName());
        // Once logged in, the publish tab starts PublishTicketActivity directly, with no detour
        // through login.
        click(main, R.id.tv_tab_publish);
        assertEquals(PublishTicketActivity.class.getName(), started(main).getComponent().getClassName());
    }
}
