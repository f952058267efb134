/*
 * Shows a list of the user's tickets, where the type passed to getInstance selects favorites (1)
 * or published items (any other value). onCreate reads the type and starts the request;
 * onCreateView builds the adapter over the same list that the request callbacks fill. Each
 * successful response replaces the list contents and tells the adapter to redraw. Tapping a row
 * opens the ticket screen with that row's id.
 */
package com.sollenex.bianjin.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.TicketActivity;
import com.sollenex.bianjin.adapter.ProductListAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseListResult;
import com.sollenex.bianjin.module.Ticket;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Key under which getInstance stores the list type in the fragment's arguments.
     */
    private static final String EXTRA_DATA_LIST_TYPE = "EXTRA_DATA_LIST_TYPE";


    @Bind(R.id.list_view)
    ListView mListView;

    private ProductListAdapter mAdapter;
    private int mType;
    /**
     * This one list instance is handed to the adapter, so callbacks must change its contents in
     * place rather than assign a new list.
     */
    private List<Ticket> ticketArrayList = new ArrayList<>();


    /**
     * Passing the type through arguments rather than a constructor lets the framework restore it
     * when it recreates the fragment.
     */
    public static ProductListFragment getInstance(int type) {

        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_DATA_LIST_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the key is missing, getInt returns 0, which selects the published list.
        mType = getArguments().getInt(EXTRA_DATA_LIST_TYPE);
        notifyDataChanged();

    }

    private void getMyPublishList() {
        ApiRequests.getInstance().getMyPublishProduct(new HttpListener<BaseListResult<Ticket>>() {
            @Override
            public void onSuccess(BaseListResult<Ticket> productBaseListResult, Response<BaseListResult<Ticket>> response) {
                super.onSuccess(productBaseListResult, response);
                // Clearing before adding replaces the old rows; a null result or null data leaves
                // the list empty.
                ticketArrayList.clear();
                if (productBaseListResult != null && productBaseListResult.getData() != null) {
                    ticketArrayList.addAll(productBaseListResult.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart(AbstractRequest<BaseListResult<Ticket>> request) {
                super.onStart(request);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseListResult<Ticket>> response) {
                // A failure leaves the previous rows on screen unchanged.
                super.onFailure(e, response);
            }
        });
    }

    private void getFavoriteList() {
        ApiRequests.getInstance().getFavoriteList(new HttpListener<BaseListResult<Ticket>>() {
            @Override
            public void onSuccess(BaseListResult<Ticket> productBaseListResult, Response<BaseListResult<Ticket>> response) {
                super.onSuccess(productBaseListResult, response);
                // Same replace-then-redraw step as the published list, applied to favorites.
                ticketArrayList.clear();
                if (productBaseListResult != null && productBaseListResult.getData() != null) {
                    ticketArrayList.addAll(productBaseListResult.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart(AbstractRequest<BaseListResult<Ticket>> request) {
                super.onStart(request);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseListResult<Ticket>> response) {
                super.onFailure(e, response);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout's root attributes are applied without a
        // parent's layout rules.
        View view = View.inflate(getActivity(), R.layout.fragment_product_list, null);
        ButterKnife.bind(this, view);

        // The fragment and the type go to the adapter along with the shared list, so rows can
        // reflect which list is shown.
        mAdapter = new ProductListAdapter(this, getActivity(), ticketArrayList, mType);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id comes from the adapter's getItemId and is narrowed from long to int before
        // building the intent.
        startActivity(TicketActivity.getLaunchIntent(getActivity(), (int) id));
    }

    /**
     * Public so callers can reload the current list; it picks favorites when the type is 1 and
     * published items otherwise.
     */
    public void notifyDataChanged() {
        if (1 == mType) {
            getFavoriteList();
        } else {
            getMyPublishList();
        }
    }
}
