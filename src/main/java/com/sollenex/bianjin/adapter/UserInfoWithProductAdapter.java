/*
 * Feeds a staggered grid with one header row followed by one row per product, so adapter position
 * p shows product p-1. The header is a user-info layout across all columns, and product rows reuse
 * ProductDetailAdapter's view holder and grid item layout. The header is shown even before
 * setHeaderUser supplies a user.
 */
package com.sollenex.bianjin.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradazo.utils.ImageDisplay;
import com.sollenex.bianjin.R;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.User;

import java.util.List;

/**
 * Another user's page: the user as a full-width header, then his products in the grid.
 */
public class UserInfoWithProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1, TYPE_CONTENT = 2;
    private User mUser;
    private List<Product> mProductList;

    public UserInfoWithProductAdapter(List<Product> products) {
        mProductList = products;
    }

    public void setHeaderUser(User user) {
        mUser = user;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, even when the product list is null or empty.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CONTENT) {
            return new ProductDetailAdapter.ProductViewHolder(inflater.inflate(R.layout.layout_item_grid_goods, parent, false));
        }
        View view = inflater.inflate(R.layout.layout_user_info_header, parent, false);
        // Setting the params here, at creation, makes every header holder span all columns with no
        // work at bind time.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductDetailAdapter.ProductViewHolder) {
            ((ProductDetailAdapter.ProductViewHolder) holder).bindData(position, mProductList.get(position - 1));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_username)).setText(User.getUserName(mUser));
            // The static User helpers receive mUser, which is null until setHeaderUser is called.
            ImageDisplay.showAvatar((ImageView) holder.itemView.findViewById(R.id.profile_image), User.getAvatar(mUser));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header plus the products; a null list gives 1, so only the header shows.
        return 1 + (mProductList == null ? 0 : mProductList.size());
    }

    /**
     * The same spacing as the product page: every item but the header.
     */
    public static class SpacesItemDecoration extends ProductDetailAdapter.SpacesItemDecoration {
        public SpacesItemDecoration(int space) {
            super(space);
        }
    }
}
