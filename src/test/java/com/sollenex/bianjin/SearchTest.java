/*
 * Drives the search flow through activities built with Robolectric and checks the results the
 * server returns. The first test reaches the search screen from the main screen's search icon. It
 * submits a query with a simulated Enter key and then shows that a query of only spaces leaves the
 * earlier results in place. The second test launches the result screen directly and checks its
 * toolbar title and the size of the first page.
 */
package com.sollenex.bianjin;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sollenex.bianjin.activity.MainActivity;
import com.sollenex.bianjin.activity.SearchActivity;
import com.sollenex.bianjin.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestCase {

    /**
     * Sends a down event and then an up event, which is what one real press of the Enter key
     * produces.
     */
    private static void pressEnter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void enterListsTheMatchingTicketsAndABlankQuerySendsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_search_view);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main)).setup().get();
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        type(search, R.id.et_search_input, "流浪");
        pressEnter(search.findViewById(R.id.et_search_input));
        // The adapter count can reach 2 before the RecyclerView has laid out any children, so
        // getChildAt(0) needs the second wait.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("流浪星球", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // Two spaces make a blank query. After idling, the count is still 2, which shows that
        // nothing was sent and the list was not cleared.
        type(search, R.id.et_search_input, "  ");
        pressEnter(search.findViewById(R.id.et_search_input));
        idle(20);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchResultShowsTheFirstPageOfResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // launch records an Intent that carries the query, and started(search) hands that Intent
        // to the activity built on the next line.
        SearchResultActivity.launch(search, "影城");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, started(search)).setup().get();
        assertTrue(((Toolbar) result.findViewById(R.id.toolbar)).getTitle().toString().contains("影城"));
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
    }
}
