/*
 * A search screen where the query is typed straight into an input field. The input gets focus and
 * the soft keyboard on open. On key-up of Enter or Search, the keyboard hides and a non-empty
 * trimmed query requests page 1. Results go into a list that the adapter shares by reference, and
 * each success notifies the adapter to redraw. The cancel button closes the screen.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.GoodsGridAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BasePageListResult;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Ticket;
import com.dradazo.utils.DisplayUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list object, and loadSearchResult edits it in place before
     * notifying. Assigning a new list here would leave the adapter showing stale items.
     */
    private List<Ticket> mTicketList=new ArrayList<>();
    private GoodsGridAdapter mGoodsGridAdapter;
    /**
     * onSuccess reads this to decide whether to clear the list. The page passed to
     * loadSearchResult does not update it.
     */
    private int mCurrentPage = 1;
    /**
     * Holds the last non-empty, trimmed query submitted from the keyboard.
     */
    private String mGetSearchStr;
    @Bind(R.id.et_search_input)
    EditText mEtSearchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGoodsGridAdapter =new GoodsGridAdapter(mTicketList);
        mRecyclerView.setAdapter(mGoodsGridAdapter);
        // intValue drops any fraction of the converted spacing, so for example 12.5 pixels becomes
        // 12.
        int gridSpace = Float.valueOf(DisplayUtil.dp2px(this, 5.0f)).intValue();
        GoodsGridAdapter.SpacesItemDecoration
                decoration = new GoodsGridAdapter.SpacesItemDecoration(gridSpace);

        mRecyclerView.addItemDecoration(decoration);

        //监听软键盘的搜索
        mEtSearchInput.setOnKeyListener(new View.OnKeyListener(){

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, so one press searches once rather than on both down and
                // up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        // Enter falls through to the Search case, so both keys get the same
                        // handling.
                        case KeyEvent.KEYCODE_ENTER: // does not work for
                            // multiline EditText's
                        case KeyEvent.KEYCODE_SEARCH:
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS); // hide
                            // virtual
                            // keybord
                            String searchContent=mEtSearchInput.getText().toString().trim();
                            // Blank or whitespace-only input still hides the keyboard, but it
                            // sends no request and keeps the previous query.
                            if(!TextUtils.isEmpty(searchContent)) {
                                mGetSearchStr=searchContent;
                                // A new query always starts at page 1, so its results replace what
                                // is shown.
                                loadSearchResult(mGetSearchStr, 1);
                            }
                            break;

                    }
                }
                // Returning false leaves the event unconsumed, so the EditText and other handlers
                // still see the key.
                return false;
            }
        });

        //请求焦点,并展示输入法
        mEtSearchInput.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInput(mEtSearchInput, 0);

    }

    /**
     * Sends a search for the query and page through the shared ApiRequests instance. Results reach
     * the listener, which fills mTicketList and refreshes the adapter.
     */
    private void loadSearchResult(String searchStr, int page) {
        ApiRequests.getInstance().searchTicket(searchStr,page,new HttpListener<BaseResult<BasePageListResult<Ticket>>>(){
            @Override
            public void onSuccess(BaseResult<BasePageListResult<Ticket>> basePageListResultBaseResult, Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onSuccess(basePageListResultBaseResult, response);
                // The clear depends on the mCurrentPage field, not the page argument. While the
                // field stays 1, each success replaces the list instead of appending to it.
                if(mCurrentPage==1) {
                    mTicketList.clear();
                }
                // With no data in the response, the list stays cleared and the notify below shows
                // an empty screen.
                if(basePageListResultBaseResult.getData()!=null) {
                    mTicketList.addAll(basePageListResultBaseResult.getData().getList());
                }
                mGoodsGridAdapter.notifyDataSetChanged();
            }

            // Start, failure and end only call the base listener, so a failed request leaves the
            // shown list unchanged.
            @Override
            public void onStart(AbstractRequest<BaseResult<BasePageListResult<Ticket>>> request) {
                super.onStart(request);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onEnd(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Wired to the cancel button by the generated binder, and closes the screen.
     */
    @OnClick(R.id.btnCancel)
    public void onClick() {
        finish();
    }
}
