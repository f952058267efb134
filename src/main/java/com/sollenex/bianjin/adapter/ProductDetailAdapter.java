/*
 * Feeds a product detail list in which position 0 is a header showing one product and each later
 * position shows one product from a list as a grid cell. getItemViewType chooses header or cell by
 * comparing the position with the header count, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder subtracts the header count to find the list index. The header product lives
 * in the adapter and is swapped by setHeaderProduct. The header's favorite requests change that
 * same object on success and redraw row 0. SpacesItemDecoration pads every row except the header.
 */
package com.sollenex.bianjin.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.UserInfoActivity;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Category;
import com.sollenex.bianjin.module.Location;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.User;
import com.dradazo.utils.ImageDisplay;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.NumberUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.util.List;

/**
 * RecyclerView详情页面的Adapter
 *
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.BaseViewHolder> {
    /**
     * Number of header rows: every position below it is treated as a header, and list indexes are
     * shifted by it.
     */
    public final static int HEADER_COUNT = 1;
    /**
     * onCreateViewHolder only checks for TYPE_CONTENT, so any other type value inflates a header.
     */
    private final int TYPE_HEADER = 1, TYPE_CONTENT = 2;
    /**
     * Product shown in the header, null until setHeaderProduct is called; while it is null, the
     * header keeps whatever its layout shows.
     */
    private Product mProdcut;
    /**
     * Held as given, not copied. It may be null, and then only the header row is counted.
     */
    private List<Product> mProductList;

    public ProductDetailAdapter(List<Product> products) {
        mProductList = products;
    }

    /**
     * Asks for row 0 to be rebound and then for every row, so the header rebinds with the new
     * product.
     */
    public void setHeaderProduct(Product product) {
        mProdcut = product;
        notifyItemChanged(0);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_grid_goods, parent, false);
            holder = new ProductViewHolder(view);
        } else {
            //创建一个头部
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_detail_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, position 0 gives TYPE_HEADER and positions 1 and up give TYPE_CONTENT.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            // For example, position 3 maps to list index 2. An index outside the list passes null,
            // and bindData then changes nothing.
            int dataIndex = position - getHeaderCount();
            Product p = null;
            if (dataIndex >= 0 && dataIndex < mProductList.size()) {
                p = mProductList.get(dataIndex);
            }
            holder.bindData(position, p);
        } else {
            // The header gets the adapter's product whatever the position, and it may get null.
            holder.bindData(position, mProdcut);
        }
    }

    @Override
    public int getItemCount() {
        // For example, a list of 6 products gives 7 rows: the header plus 6 cells.
        int headers = getHeaderCount();
        //防止data为空
        return mProductList == null ? headers : headers + mProductList.size();
    }

    private int getHeaderCount() {
        //如果不需要头视图则返回0
        return HEADER_COUNT;
    }

    /**
     * Pads every item but the adapter's first on all four sides by the same number of pixels,
     * given at construction.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // A view with no adapter position yields RecyclerView.NO_POSITION, which is not 0, so
            // that item is still padded.
            int index = parent.getChildAdapterPosition(view);
            //除去头部，为每一个Item设置一个偏移量
            if (index != 0) {
                // With space 8, each side gets 8 pixels, so two neighbouring cells sit 16 pixels
                // apart and the header gets no gap.
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
                outRect.top = space;
                if (index < 3) {
                    outRect.top = space;
                }
            }

        }
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding in the shared constructor fills the subclass's fields before its own
            // constructor body or any bindData runs. ButterKnife finds the matching $$ViewBinder
            // class from the holder's runtime class.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 交给子类实现
         *
         * @param position
         * @param product
         */
        abstract void bindData(int position, Product product);
    }

    /**
     * @Description: 产品的头视图
     */
    public class HeaderViewHolder extends BaseViewHolder {
        private final static String TAG = "Detail.Header";
        @Bind(R.id.iv_product_image)
        ImageView mIvProductImage;
        @Bind(R.id.tv_username)
        TextView mTvUsername;
        @Bind(R.id.btn_action_fav)
        ImageView mBtnActionFav;
        @Bind(R.id.btn_action_cut_price)
        TextView mBtnActionCutPrice;
        @Bind(R.id.btn_action_i_want)
        TextView mBtnActionIWant;
        @Bind(R.id.tvPrice)
        TextView mTvPrice;
        @Bind(R.id.tvTitle)
        TextView mTvTitle;
        @Bind(R.id.profile_image)
        CircleImageView mProfileImage;
        @Bind(R.id.tvProductDesc)
        TextView mTvProductDesc;
        @Bind(R.id.tv_class_value)
        TextView mTvClassValue;
        @Bind(R.id.rl_class_layout)
        RelativeLayout mRlClassLayout;
        @Bind(R.id.tv_location_label)
        TextView mTvLocationLabel;
        @Bind(R.id.tv_address_value)
        TextView mTvAddressValue;
        @Bind(R.id.rl_location_layout)
        RelativeLayout mRlLocationLayout;
        @Bind(R.id.fl_content)
        FrameLayout mFlContent;

        /**
         * The holder is an inner, non-static class so its request callbacks can reach the
         * adapter's header product and notifyItemChanged.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            //使头视图占用整行空间
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            // This second call replaces the LinearLayout params. Full span makes the header cover
            // every column of the staggered grid, at the height of its content.
            StaggeredGridLayoutManager.LayoutParams p = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setFullSpan(true);
            itemView.setLayoutParams(p);
        }


        @Override
        void bindData(int position, Product product) {
            if (product != null) {
                // The tag is what onClick reads back. It is set only when a product is bound, so
                // clicks before that find no product.
                itemView.setTag(product);
                String uri = "";
                // Only the first image is shown; with no images an empty uri is passed, along with
                // the default drawable.
                if (product.getImages() != null && product.getImages().size() > 0) {
                    uri = product.getImages().get(0);
                }

                ImageDisplay.loadImage(mIvProductImage, uri, R.drawable.def_homepage_recommend_rv_p6);

                // The price is parsed as an integer number of cents and shown divided by 100. For
                // example, "1999" shows ￥19.99 and "8800" ￥88. Unparsable text shows ￥0.
                mTvPrice.setText("￥" + BigDecimal.valueOf(NumberUtil.convertToint(product.getPrice(), 0), 2).stripTrailingZeros().toPlainString());
                mTvTitle.setText(product.getTitle());
                // The address is set here from the static helper and, when the product has a
                // location, set again below from that location's own name.
                mTvAddressValue.setText(Location.getName(product.getLocation()));
                mTvClassValue.setText(Category.getTitle(product.getCategory()));

                //发布该商品的用户数据绑定
                mTvUsername.setText(User.getUserName(product.getPublishUser()));
                ImageDisplay.showAvatar(mProfileImage, User.getAvatar(product.getPublishUser()));

                // The selected state mirrors the favorite flag. The favorite callbacks flip that
                // flag before redrawing row 0, so the icon follows each successful request.
                mBtnActionFav.setSelected(product.isFavorite());

                mTvProductDesc.setText(product.getDescription());

                Location location = product.getLocation();
                if (location != null) {
                    mTvAddressValue.setText(location.getName());
                }
            }
        }

        /**
         * 收藏该商品
         *
         * @param pid
         */
        private void favoriteProduct(final int pid) {
            // Sends the favorite request for pid. On success with code 200, it marks the adapter's
            // header product as favorite and rebinds row 0. The header's tag holds that same
            // object, since onBindViewHolder binds the header from it, so the next click sees the
            // new state. On failure nothing changes.
            ApiRequests.getInstance().favoriteProduct(pid, new HttpListener<BaseResult<Product>>() {
                @Override
                public void onSuccess(BaseResult<Product> result, Response<BaseResult<Product>> response) {
                    super.onSuccess(result, response);
                    if (mProdcut != null && result != null && result.getCode() == 200) {
                        mProdcut.setIsFavorite(true);
                        notifyItemChanged(0);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                    super.onFailure(e, response);
                }
            });
        }

        /**
         * 取消收藏该商品
         *
         * @param pid
         */
        private void cancelFavoriteProduct(final int pid) {
            // Mirrors favoriteProduct: a 200 result clears the favorite flag on the header product
            // and rebinds row 0, while onStart and onFailure only call the parent listener.
            ApiRequests.getInstance().cancelFavriteProduct(pid, new HttpListener<BaseResult<Product>>() {
                @Override
                public void onStart(AbstractRequest<BaseResult<Product>> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(BaseResult<Product> result, Response<BaseResult<Product>> response) {
                    super.onSuccess(result, response);
                    if (mProdcut != null && result != null && result.getCode() == 200) {
                        mProdcut.setIsFavorite(false);
                        notifyItemChanged(0);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                    super.onFailure(e, response);
                }
            });
        }

        /**
         * 头视图中各控件的点击事件处理
         *
         * @param view
         */
        @OnClick({R.id.profile_image, R.id.tv_username, R.id.btn_action_fav, R.id.btn_action_cut_price, R.id.btn_action_i_want, R.id.rl_class_layout, R.id.rl_location_layout})
        public void onClick(View view) {
            // The product comes from the tag set in bindData, so it is null until a product has
            // been bound.
            Product p = (Product) itemView.getTag();
            User publisher = p == null ? null : p.getPublishUser();

            switch (view.getId()) {
                case R.id.profile_image: //跳转到用户信息
                case R.id.tv_username:
                    if (publisher != null) {
                        Log.d(TAG, "ok image");
                        UserInfoActivity.launch(view.getContext(), publisher.getId());
                    }
                    break;
                case R.id.btn_action_fav:
                    Log.d(TAG, "fav ok image");
                    if (p != null) {
                        // The current flag chooses the request: a favorite product is unfavorited
                        // and any other is favorited. The flag itself changes only in the success
                        // callbacks.
                        if (p.isFavorite()) {
                            cancelFavoriteProduct(p.getId());
                        } else {
                            favoriteProduct(p.getId());
                        }
                    }
                    break;
                // Cut price, class and location clicks only log.
                case R.id.btn_action_cut_price:
                    Log.d(TAG, "cut price ok image");
                    break;
                case R.id.btn_action_i_want:
                    // A private chat needs both the RongIM instance and a publisher. The
                    // publisher's id and user name are passed as strings.
                    if (RongIM.getInstance() != null && publisher != null) {
                        // 启动单聊
                        RongIM.getInstance().startPrivateChat(view.getContext(), publisher.getId() + "", publisher.getUserName() + "");
                    }
                    Log.d(TAG, "I want ok image");
                    break;
                case R.id.rl_class_layout:
                    Log.d(TAG, "rl_class_layout image");
                    break;
                case R.id.rl_location_layout:
                    Log.d(TAG, "rl_location_layout image");
                    break;
            }
        }
    }

    /**
     * Static, unlike the header holder, since it uses nothing from the adapter.
     */
    public static class ProductViewHolder extends BaseViewHolder {
        private final static String TAG = "detail.Content";
        @Bind(R.id.ivProduct)
        ImageView mIvProduct;
        @Bind(R.id.tvTitle)
        TextView mTvTitle;
        @Bind(R.id.tvPrice)
        TextView mTvPrice;
        @Bind(R.id.tvLocation)
        TextView mTvLocation;
        @Bind(R.id.ll_content_item)
        LinearLayout mLlContentItem;

        public ProductViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        void bindData(final int position, final Product p) {
            Log.d(TAG, " position " + position + "  p  " + p);
            if (p != null) {
                String uri = "";
                if (p.getImages() != null && p.getImages().size() > 0) {
                    uri = p.getImages().get(0);
                }
                ImageDisplay.loadImage(mIvProduct, uri, R.drawable.def_homepage_recommend_rv_p6);

                mTvTitle.setText(p.getTitle());
                // The same cents-to-units division as the header is used. For example, "550"
                // shows ￥5.5.
                mTvPrice.setText("￥" + BigDecimal.valueOf(NumberUtil.convertToint(p.getPrice(), 0), 2).stripTrailingZeros().toPlainString());

                Location location = p.getLocation();
                // The location's name is shown when there is one, else the address.
                if (location != null) {
                    mTvLocation.setText(location.getName());
                } else {
                    mTvLocation.setText(p.getAddress());
                }

                mLlContentItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

    }

}
