/*
 * Shows the products of one category in a two-column grid and lets the user change the category or
 * the sort order from drop-down popups. launch passes the starting category id and the list of
 * categories to pick from. Each choice updates mGetCategreId or mCheckFilder and calls
 * loadCategory again. loadCategory fills the same mProductLsit instance that GoodsGridAdapter
 * holds, then notifies the adapter, so the list must be changed in place and never replaced.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.GoodsGridAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BasePageListResult;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Category;
import com.sollenex.bianjin.module.Ticket;
import com.dradazo.utils.DisplayUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassifyActivity extends BaseActivity {

    public static final String EXTRA_DATA_C_ID = "extra_data_c_id";
    public static final String EXTRA_DATA_CATEGORY_LIST = "extra_Data_category_list";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_classify_filter)
    TextView mTvClassifyFilter;
    @Bind(R.id.tv_order_filter)
    TextView mTvOrderFilter;
    @Bind(R.id.rl_category_filter)
    FrameLayout mRlCategoryFilter;
    @Bind(R.id.rl_order_filter)
    FrameLayout mRlOrderFilter;
    /**
     * Null when the caller gave no list; in that case the category popup never opens.
     */
    private ArrayList<Category> mGetCategoryList;
    private GoodsGridAdapter mGoodsGridAdapter;
    /**
     * Shared with mGoodsGridAdapter, which holds this same instance, so it must not be reassigned.
     */
    private List<Ticket> mProductLsit = new ArrayList<>();
    private int mGetCategreId;
    /**
     * Never changed, so the first load and every later shown call ask for page 1 and replace the
     * list.
     */
    private int mPage = 1;
    /**
     * Null until the user picks a sort option, so the first load is sent with no filter.
     */
    private CategoryFilter mCheckFilder;
    private PopupWindow popupWindow;
    private ListView listViewInPopupWindow;

    /**
     * The category list must be serializable because onCreate reads it back with
     * getSerializableExtra.
     */
    public static void launch(Context c, int categoryId, ArrayList<Category> categoryList) {
        Intent intent = new Intent(c, ClassifyActivity.class);
        intent.putExtra(EXTRA_DATA_C_ID, categoryId);
        intent.putExtra(EXTRA_DATA_CATEGORY_LIST, categoryList);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing id extra yields 0. Both extras are read before the layout is built.
        mGetCategreId = getIntent().getIntExtra(EXTRA_DATA_C_ID, 0);
        mGetCategoryList = (ArrayList<Category>) getIntent().getSerializableExtra(EXTRA_DATA_CATEGORY_LIST);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mGoodsGridAdapter = new GoodsGridAdapter(mProductLsit);
        mRecyclerView.setAdapter(mGoodsGridAdapter);
        // Converts 5dp to whole pixels for the spacing between grid items.
        GoodsGridAdapter.SpacesItemDecoration spacesItemDecoration = new GoodsGridAdapter.SpacesItemDecoration(Float.valueOf(DisplayUtil.dp2px(this, 5)).intValue());
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        loadCategory(mGetCategreId, mPage, mCheckFilder);
        initPopupWindow();
    }


    /**
     * Builds one popup, reused by both filters, that shows a full-width list under the filter bar.
     * It is focusable and can be dismissed by touching outside it. Each call makes a new ListView
     * and makes it the popup's content.
     */
    private void initPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(getResources().getColor(android.R.color.white));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        listViewInPopupWindow = new ListView(this);
        listViewInPopupWindow.setBackgroundResource(android.R.color.white);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listViewInPopupWindow.setLayoutParams(layoutParams);
        popupWindow.setContentView(listViewInPopupWindow);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The list is untyped, and the listener gets data.get(position) without a cast check. Callers
     * must pair each list with a listener of the same element type. An open popup is closed and
     * shown again so it gets the new adapter and anchors under ll_filter_layout.
     */
    private void showPopupWindow(final List<?> data, final OnFilterItemClick listener) {

        listViewInPopupWindow.setAdapter(new PopupItemAdapter(this, data));
        listViewInPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed before the listener runs, so the reload it starts happens with the popup
                // gone.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onFilterItemClick(data.get(position));
                }
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(findViewById(R.id.ll_filter_layout));
    }

    @OnClick({R.id.rl_category_filter, R.id.rl_order_filter, R.id.tv_classify_filter, R.id.tv_order_filter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_category_filter:
            case R.id.tv_classify_filter:
                // Without a category list, a tap on the category filter does nothing.
                if (mGetCategoryList != null) {
                    showPopupWindow(mGetCategoryList, new OnFilterItemClick<Category>() {
                        @Override
                        public void onFilterItemClick(Category item) {
                            Toast.makeText(ClassifyActivity.this, item.toString(), Toast.LENGTH_SHORT).show();
                            // The new category is remembered so that a later sort change reloads
                            // this category rather than the first one.
                            mGetCategreId = item.getId();
                            loadCategory(mGetCategreId, 1, mCheckFilder);
                        }
                    });
                }

                break;
            case R.id.rl_order_filter:
            case R.id.tv_order_filter:


                // Offers the five preset sort options; choosing one keeps the current category and
                // reloads from page 1.
                showPopupWindow(Arrays.asList(CategoryFilter.getFilterList()), new OnFilterItemClick<CategoryFilter>() {
                    public void onFilterItemClick(CategoryFilter item) {
                        Toast.makeText(ClassifyActivity.this, item.toString(), Toast.LENGTH_SHORT).show();
                        mCheckFilder = item;
                        loadCategory(mGetCategreId, 1, mCheckFilder);
                    }
                });


                break;
        }
    }

    /**
     * The page argument decides whether results replace or extend the list. When page is 1, the
     * list is cleared on success before the new items are added. On failure nothing is changed, so
     * the grid keeps its old items.
     */
    private void loadCategory(final int cId, final int page, CategoryFilter categoryFilter) {
        ApiRequests.getInstance().getProductsInCategory(cId, page, categoryFilter, new HttpListener<BaseResult<BasePageListResult<Ticket>>>() {
            @Override
            public void onFailure(HttpException e, Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onSuccess(BaseResult<BasePageListResult<Ticket>> basePageListResultBaseResult, Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onSuccess(basePageListResultBaseResult, response);
                if (page == 1) {
                    mProductLsit.clear();
                }
                // A success without data leaves the list empty after a page-1 clear.
                if (basePageListResultBaseResult.getData() != null) {
                    mProductLsit.addAll(basePageListResultBaseResult.getData().getList());
                }
                mGoodsGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart(AbstractRequest<BaseResult<BasePageListResult<Ticket>>> request) {
                super.onStart(request);
            }
        });
    }


    interface OnFilterItemClick<T> {
        void onFilterItemClick(T item);
    }

    /**
     * A sort option with a display name and the sortBy and order values that are handed to the
     * product request. The only instances are five shared presets built by the private
     * constructor; NO_LIMIT has empty sortBy and order. The setters are public, so changing a
     * preset changes it for every later popup.
     */
    public static class CategoryFilter {
        private static final CategoryFilter TIME_DESC = new CategoryFilter("最新时间", "publish_dttm", "DESC");
        private static final CategoryFilter DISTINCE_ASE = new CategoryFilter("最近距离", "distince", "ASC");
        private static final CategoryFilter PRICE_DESE = new CategoryFilter("最高价格", "price", "DESC");
        private static final CategoryFilter PRICE_ASE = new CategoryFilter("最低价格", "price", "ASC");
        private static final CategoryFilter NO_LIMIT = new CategoryFilter("不限制", "", "");

        private String name;

        private String sortBy;

        private String order;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getSortBy() {
            return sortBy;
        }

        public void setSortBy(String sortBy) {
            this.sortBy = sortBy;
        }

        /**
         * Returns a new array on each call, but it always holds the same five shared instances.
         */
        public static CategoryFilter[] getFilterList() {
            return new CategoryFilter[]{TIME_DESC, DISTINCE_ASE, PRICE_DESE, PRICE_ASE, NO_LIMIT};
        }

        private CategoryFilter(String name, String sortBy, String order) {
            this.name = name;
            this.sortBy = sortBy;
            this.order = order;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Shows any list in the popup, one tv_name row per item, using the item's toString as the
     * text.
     */
    static class PopupItemAdapter<T> extends BaseAdapter {
        Context mContext;
        List<T> data;

        PopupItemAdapter(Context c, List<T> t) {
            this.data = t;

            mContext = c;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty popup instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public T getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; the click handler reads the item by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated only when no old view is given, and its
            // TextView is cached in the tag so it is not looked up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_item_filter, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(getItem(position).toString());
            return convertView;
        }

        static class ViewHolder {
            public TextView name;
        }
    }


}
