/*
 * Shows results for one query handed over by intent. launch packs the query as an extra, and
 * onCreate reads it, titles the toolbar with it and builds a two-column staggered grid over
 * mProductLsit. onCreate then requests page 1 straight away. On success the listener refills the
 * list and notifies the adapter.
 */
package com.sollenex.bianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.GoodsGridAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BasePageListResult;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Ticket;
import com.dradazo.utils.DisplayUtil;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GoodsGridAdapter mGoodsGridAdapter;
    private List<Ticket> mProductLsit = new ArrayList<>();
    private int mCurrentPage = 1;
    private String mGetSearchStr;
    /**
     * launch writes the query under this key and onCreate reads it back, so both must use the same
     * key.
     */
    public static final String EXTRA_DATA_SEARCH_STRING="extra_data_search_string";

    public static void launch(Context context, String searchStr) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_DATA_SEARCH_STRING, searchStr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the extra is absent this is null, and the title below then reads "null" inside the
        // quotes.
        mGetSearchStr = getIntent().getStringExtra(EXTRA_DATA_SEARCH_STRING);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // For the query shoes, the title is "shoes" in quotes followed by the Chinese for search
        // results.
        mToolbar.setTitle("\"" + mGetSearchStr + "\"搜索结果");
        // Two columns that fill top to bottom, where cells may differ in height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mGoodsGridAdapter = new GoodsGridAdapter(mProductLsit);
        mRecyclerView.setAdapter(mGoodsGridAdapter);
        int gridSpace = Float.valueOf(DisplayUtil.dp2px(this, 5.0f)).intValue();
        GoodsGridAdapter.SpacesItemDecoration
                decoration = new GoodsGridAdapter.SpacesItemDecoration(gridSpace);

        mRecyclerView.addItemDecoration(decoration);
        // This is the only load in the class, made once the views are ready.
        loadSearchResult(mGetSearchStr, 1);
    }

    private void loadSearchResult(String searchStr, int page) {
        ApiRequests.getInstance().searchTicket(searchStr, page, new HttpListener<BaseResult<BasePageListResult<Ticket>>>() {
            @Override
            public void onSuccess(BaseResult<BasePageListResult<Ticket>> basePageListResultBaseResult, Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onSuccess(basePageListResultBaseResult, response);
                // mCurrentPage is never changed in this class, so each success replaces the list
                // contents.
                if (mCurrentPage == 1) {
                    mProductLsit.clear();
                }
                if (basePageListResultBaseResult.getData() != null) {
                    mProductLsit.addAll(basePageListResultBaseResult.getData().getList());
                }
                mGoodsGridAdapter.notifyDataSetChanged();
            }
        });
    }
}
