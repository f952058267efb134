/*
 * Drives the category tab of MainActivity from start to finish. openCategory picks a parent in the
 * left ListView and a child in the right RecyclerView grid, then returns the intent that the tap
 * started. The test opens ClassifyActivity with that intent. It then checks that choosing a sort
 * order and then a category from popup lists reloads the product list, comparing titles and prices
 * before and after each choice.
 */
package com.sollenex.bianjin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollenex.bianjin.activity.ClassifyActivity;
import com.sollenex.bianjin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTestCase {

    /**
     * Reads one row's TextView by adapter position; findViewHolderForAdapterPosition gives null
     * for a position that is not laid out, so callers wait for the list to fill before calling
     * this.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void choose(ListView list, int position) {
        // Builds a fresh row view from the adapter and passes position as both the position and
        // the row id, so the list's item-click listener fires as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private Intent openCategory(String parent, String child) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_class);
        final ListView parents = (ListView) main.findViewById(R.id.lv_p_class);
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.lv_sub_class);
        // Before any choice the tab must show two parent rows and three children; the first-child
        // name is asserted only once both have loaded.
        waitUntil(() -> parents.getAdapter().getCount() == 2 && grid.getChildCount() == 3);
        assertEquals("动作", text(grid, 0, R.id.tvName));
        for (int i = 0; i < parents.getAdapter().getCount(); i++) {
            if (parent.equals(parents.getAdapter().getItem(i).toString())) {
                choose(parents, i);
            }
        }
        // Choosing a parent rebinds the grid, so the test waits for position 0 to be bound again
        // before reading child names.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null && grid.getChildCount() == 3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (child.equals(text(grid, i, R.id.tvName))) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        return started(main);
    }

    @Test
    public void theSortAndCategoryFiltersReloadTheList() {
        Intent classify = openCategory("更多类型", "爱情");
        // A missing extra would read as the default 0, so this assert also proves the extra was
        // set.
        assertEquals(21, classify.getIntExtra(ClassifyActivity.EXTRA_DATA_C_ID, 0));
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class, classify).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("春日来信", text(list, 0, R.id.tvTitle));
        assertEquals("45", text(list, 0, R.id.tvPrice));
        assertEquals("50", text(list, 1, R.id.tvPrice));

        click(activity, R.id.tv_order_filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The third sort option reverses the order, so prices 45 then 50 become 50 then 45.
        choose((ListView) popup.getContentView(), 2);
        waitUntil(() -> list.getChildCount() == 2 && "50".equals(text(list, 0, R.id.tvPrice)));
        assertEquals("45", text(list, 1, R.id.tvPrice));

        click(activity, R.id.tv_classify_filter);
        // The second filter click reuses the PopupWindow object fetched above, so its content view
        // is read again to get the category list.
        ListView categories = (ListView) popup.getContentView();
        assertEquals("剧情", categories.getAdapter().getItem(2).toString());
        choose(categories, 2);
        // Choosing the third category reloads the list, which the test detects by a new first
        // title.
        waitUntil(() -> list.getChildCount() == 2 && "远山".equals(text(list, 0, R.id.tvTitle)));
    }
}
