/*
 * Enables pull-to-refresh only while the RecyclerView sits at its very top, so a downward drag in
 * a scrolled list scrolls it instead of refreshing.
 */
package com.dradazo.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//SwipeRefreshLayout 和 RecyclerView 的下拉冲突问题

public class TopBottomPullRefreshUtil {
    /**
     * 修复RecyclerView嵌套下拉刷新的冲突问题；
     * 该方法根据当前列表是否滚动到顶部来判断是否可下拉刷新，从而控制SwipeRefreshLayout的isEnable属性。
     * @param view 列表控件。
     * @param firstVisibleItem 第一个可见项的位置。
     * @param swipeRefresh 下拉刷新控件。
     */
    public static void fixListViewAndSwipeRefreshPullConflict(RecyclerView view,
                                                              int firstVisibleItem, SwipeRefreshLayout swipeRefresh) {
        // With no children laid out, the refresh state is left as it was.
        if (view.getChildCount() > 0) {
            // 判断是否view到了顶部，没到顶部就不可刷新
            boolean enable = false;
            if (firstVisibleItem == 0) {
                View firstItemChild = view.getChildAt(0);
                if (null == firstItemChild) {
                    return;
                }
                // Position 0 may still be partly scrolled off. A top of -12 keeps refresh
                // disabled; only exactly 0 enables it.
                enable = (firstItemChild.getTop() == 0);
            }
            // 如果当前SwipeRefreshLayout的enable属性值已经被设置，则不需要再次设置。
            if (enable != swipeRefresh.isEnabled()) {
                swipeRefresh.setEnabled(enable);
            }
        }
    }
}
