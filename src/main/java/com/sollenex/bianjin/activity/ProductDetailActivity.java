/*
 * Shows one product and related products in a two-column staggered grid. onCreate reads the
 * product id from the intent and builds the adapter over the shared mProductList. It then starts
 * two requests with that id. One hands the returned product to the adapter as its header. The
 * other appends the returned products to the list and refreshes the adapter.
 */
package com.sollenex.bianjin.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.ProductDetailAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseListResult;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Product;
import com.dradazo.utils.DisplayUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the int id of the product to show; onCreate reads it with 0 as the
     * default.
     */
    public static final String EXTRA_DATA_PRODUCT_ID = "product_id";
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in onCreate around mProductList, so the list and the adapter share the same data;
     * any callback that changes the list must notify this adapter.
     */
    private ProductDetailAdapter productDetailAdapter;
    //商品列表
    private List<Product> mProductList = new ArrayList<Product>(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is still sent to both requests as "0".
        int productId = getIntent().getIntExtra(EXTRA_DATA_PRODUCT_ID, 0);

        // Two columns laid out vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productDetailAdapter = new ProductDetailAdapter(mProductList);
        mRecyclerView.setAdapter(productDetailAdapter);

        //设置item边距
        ProductDetailAdapter.SpacesItemDecoration itemDecoration = new ProductDetailAdapter.SpacesItemDecoration(Float.valueOf(DisplayUtil.dp2px(this, 5)).intValue());
        // The 5 dp gap is converted to pixels and truncated to int by intValue, so a result of
        // 13.5 becomes 13.
        mRecyclerView.addItemDecoration(itemDecoration);

        // The int id is turned into a string by joining it to an empty string; both loads use the
        // same id.
        loadProductDetail("" + productId);
        loadSameClassifyProducts("" + productId);
    }

    /**
     * Fetches one product and gives its data to the adapter as the header. onStart and onFailure
     * only defer to the base listener, so a failed request never calls setHeaderProduct.
     */
    private void loadProductDetail(String id) {
        ApiRequests.getInstance().getProductDetail(id, new HttpListener<BaseResult<Product>>() {
            @Override
            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                super.onSuccess(productBaseResult, response);
                productDetailAdapter.setHeaderProduct(productBaseResult.getData());
            }

            @Override
            public void onStart(AbstractRequest<BaseResult<Product>> request) {
                super.onStart(request);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                super.onFailure(e, response);
            }
        });
    }

    /**
     * Sends a favorite request for the given product id; each callback only defers to
     * HttpListener's own handling, so no view changes on any result.
     */
    private void doFavoriteProduct(int id) {
        ApiRequests.getInstance().favoriteProduct(id, new HttpListener<BaseResult<Product>>() {
            @Override
            public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                super.onSuccess(productBaseResult, response);
            }

            @Override
            public void onStart(AbstractRequest<BaseResult<Product>> request) {
                super.onStart(request);
            }
        });
    }

    /**
     * Has the same shape as doFavoriteProduct but calls cancelFavriteProduct; its callbacks also
     * only call super.
     */
    private void doCancelFavoriteProduct(int id) {
        ApiRequests.getInstance().cancelFavriteProduct(id, new HttpListener<BaseResult<Product>>() {
            @Override
            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                super.onSuccess(productBaseResult, response);
            }

            @Override
            public void onStart(AbstractRequest<BaseResult<Product>> request) {
                super.onStart(request);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                super.onFailure(e, response);
            }
        });
    }

    /**
     * Fetches products for the same id and appends them to mProductList, which feeds the grid.
     */
    private void loadSameClassifyProducts(String id) {
        ApiRequests.getInstance().getSameClassifyProducts(id, new HttpListener<BaseListResult<Product>>() {
            @Override
            public void onFailure(HttpException e, Response<BaseListResult<Product>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onStart(AbstractRequest<BaseListResult<Product>> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(BaseListResult<Product> productBaseListResult, Response<BaseListResult<Product>> response) {
                super.onSuccess(productBaseListResult, response);

                // A null result or null data list adds nothing, but the adapter is still notified
                // below; items are appended after whatever the list already holds.
                if (null != productBaseListResult && null != productBaseListResult.getData()) {
                    mProductList.addAll(productBaseListResult.getData());
                }

                // A whole-data refresh, so the grid redraws with the appended products.
                productDetailAdapter.notifyDataSetChanged();
            }
        });
    }
}
