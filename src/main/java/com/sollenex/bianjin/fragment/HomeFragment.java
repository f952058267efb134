/*
 * Shows a paged list of tickets with pull-to-refresh and load-more. loadData(page) requests one
 * page: page 1 clears mProductList first and later pages append, and the adapter displays that
 * same list. mCurrentPage records the page the fragment expects, so a reply for any other page is
 * ignored. isLoadingMore stops the scroll listener from asking for the next page again before the
 * current request succeeds. Pull-to-refresh, the network-down retry views and onCreateView all
 * restart at page 1, and the callbacks check mSwipeToLoadLayout for null because the views are
 * unbound once the view is destroyed.
 */
package com.sollenex.bianjin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.SearchActivity;
import com.sollenex.bianjin.adapter.GoodsGridAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BasePageListResult;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Ticket;
import com.dradazo.utils.TopBottomPullRefreshUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeToLoadLayout;
    @Bind(R.id.image_no_data)
    ImageView mImageNoData;
    @Bind(R.id.text_no_data)
    TextView mTextNoData;
    @Bind(R.id.container_no_data)
    RelativeLayout mContainerNoData;
    @Bind(R.id.image_network_down)
    ImageView mImageNetworkDown;
    @Bind(R.id.text_network_down)
    TextView mTextNetworkDown;
    @Bind(R.id.container_network_down)
    RelativeLayout mContainerNetworkDown;
    @Bind(R.id.swipe_target)
    FrameLayout mSwipeTarget;
    /**
     * Last page result received; its current page and page count drive load-more. It stays null
     * until the first successful reply.
     */
    private BasePageListResult<Ticket> mTicketPageList;
    private List<Ticket> mProductList = new ArrayList<>();
    private GoodsGridAdapter mGoodsGridAdapter;
    /**
     * Set when the scroll listener asks for a page and cleared on a successful reply.
     */
    private boolean isLoadingMore;
    /**
     * The page whose reply will be accepted; onSuccess drops replies for any other page.
     */
    private int mCurrentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares mProductList, so loadData only edits that list and notifies.
        mGoodsGridAdapter = new GoodsGridAdapter(mProductList);
        mRecyclerView.setAdapter(mGoodsGridAdapter);
        mSwipeToLoadLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in onCreateView.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Load the next page when close to the end of the list
                if (mTicketPageList != null && mTicketPageList.getCurrentPage() < mTicketPageList.getCountPage()
                        && !isLoadingMore && linearLayoutManager.getItemCount() <= (linearLayoutManager
                        .findLastVisibleItemPosition() + 5)) {
                    // With 20 items, the next page is requested once position 15 is the last
                    // visible one (20 <= 15 + 5). The flag then blocks the requests that later
                    // scroll events would otherwise trigger.
                    isLoadingMore = true;
                    // The next page comes from the server's current page, not from mCurrentPage;
                    // if the server reports page 2 of 4, page 3 is requested.
                    mCurrentPage = mTicketPageList.getCurrentPage() + 1;
                    loadData(mCurrentPage);
                }
                // Runs on every scroll event, passing the first visible position and the refresh
                // layout to the helper.
                TopBottomPullRefreshUtil.fixListViewAndSwipeRefreshPullConflict(recyclerView,
                        linearLayoutManager.findFirstVisibleItemPosition(), mSwipeToLoadLayout);
            }
        });
        // The spinner appears after 500 ms; the null check covers a view destroyed within that
        // delay.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeToLoadLayout != null) {
                    mSwipeToLoadLayout.setRefreshing(true);
                }
            }
        }, 500);
        // The first load is page 1, so its reply replaces the list.
        mCurrentPage = 1;
        loadData(1);
        return view;
    }

    private void loadData(final int page) {
        ApiRequests.getInstance().getHomeTickets(page, new HttpListener<BaseResult<BasePageListResult<Ticket>>>() {
            @Override
            public void onStart(AbstractRequest<BaseResult<BasePageListResult<Ticket>>> request) {
                super.onStart(request);
                // Both status panels are hidden as each request starts, so only the outcome of the
                // latest request decides which one shows.
                mContainerNetworkDown.setVisibility(View.GONE);
                mContainerNoData.setVisibility(View.GONE);
            }

            @Override
            public void onEnd(Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onEnd(response);
                // The views are unbound once the screen is left while the request was in flight.
                if (mSwipeToLoadLayout == null) {
                    return;
                }
                mSwipeToLoadLayout.setRefreshing(false);
                // The second setRefreshing(false), 500 ms later, undoes the delayed
                // setRefreshing(true) from onCreateView when the request ended before that ran.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeToLoadLayout != null) {
                            mSwipeToLoadLayout.setRefreshing(false);
                        }
                    }
                }, 500);

            }

            @Override
            public void onSuccess(BaseResult<BasePageListResult<Ticket>> basePageListResultBaseResult,
                                  Response<BaseResult<BasePageListResult<Ticket>>> response) {
                super.onSuccess(basePageListResultBaseResult, response);
                // A reply for a left screen, or for a page that a refresh has since replaced, is
                // dropped; the page 1 load that follows resets the state.
                if (mSwipeToLoadLayout == null || page != mCurrentPage) {
                    return;
                }
                // Page 1 replaces the list; every other page appends.
                if (page == 1) {
                    mProductList.clear();
                }
                // Stored even when null, in which case the scroll listener stops asking for more
                // pages until a later reply has data.
                mTicketPageList = basePageListResultBaseResult.getData();
                if (mTicketPageList != null && mTicketPageList.getList() != null) {
                    mProductList.addAll(mTicketPageList.getList());
                }
                mGoodsGridAdapter.notifyDataSetChanged();
                // The empty panel appears only for page 1; an empty later page leaves the shown
                // list as it is.
                if (page == 1 && (basePageListResultBaseResult.getData() == null
                        || basePageListResultBaseResult.getData().getList() == null
                        || basePageListResultBaseResult.getData().getList().isEmpty())) {
                    mContainerNetworkDown.setVisibility(View.GONE);
                    mContainerNoData.setVisibility(View.VISIBLE);
                }
                mSwipeToLoadLayout.setRefreshing(false);
                // Lets the scroll listener request the next page again.
                isLoadingMore = false;
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<BasePageListResult<Ticket>>> response) {
                // A reply that arrives after the view is gone is dropped before any view is
                // touched.
                if (mSwipeToLoadLayout == null) {
                    return;
                }
                mSwipeToLoadLayout.setRefreshing(false);
                super.onFailure(e, response);
                // The network-down panel appears whichever page failed, including a load-more
                // page.
                mContainerNetworkDown.setVisibility(View.VISIBLE);
                mContainerNoData.setVisibility(View.GONE);
            }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess drop the reply of any later page still in flight.
        mCurrentPage = 1;
        loadData(1);
    }

    @OnClick({R.id.iv_search_view, R.id.container_no_data, R.id.image_no_data,
            R.id.text_no_data, R.id.container_network_down, R.id.image_network_down, R.id.text_network_down})
    public void onClick(View view) {
        // Taps on the no-data views match no case and do nothing.
        switch (view.getId()) {
            case R.id.iv_search_view:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.container_network_down:
            case R.id.image_network_down:
            case R.id.text_network_down:
                // Unlike the delayed spinner in onCreateView, a retry shows the spinner at once.
                mSwipeToLoadLayout.setRefreshing(true);
                mCurrentPage = 1;
                loadData(mCurrentPage);
                break;
        }

    }
}
