/*
 * Shows a list of Category items as RecyclerView cells, each a single text view with the category
 * title. A tap on any title goes to one listener held by the adapter. The tapped view carries its
 * Category as a tag, so that listener can tell which item was picked. SpacesItemDecoration pads
 * every item on all four sides and gives more top space to the first two positions.
 */
package com.sollenex.bianjin.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.module.Category;

import java.util.List;

public class ClassifyGridAdapter extends RecyclerView.Adapter<ClassifyGridAdapter.ProductViewHolder> {

    /**
     * Kept by reference, so later changes to the caller's list show up after a notify call; a null
     * list yields zero items through getItemCount.
     */
    private List<Category> mCategoryList;
    private View.OnClickListener mLisetener;

    public ClassifyGridAdapter(List<Category> categoryList) {
        mCategoryList = categoryList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_item_grid_classify, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final Category category = mCategoryList.get(position);
        holder.tvName.setText(category.getTitle());
        // The tag is how the shared listener finds the tapped Category; it is reset on each bind,
        // so a recycled view never carries an item it showed before.
        holder.tvName.setTag(category);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still takes
                // effect; with none set, the tap is ignored.
                if (mLisetener != null) {
                    mLisetener.onClick(v);
                }
            }
        });
    }

    public void setLisetener(View.OnClickListener lisetener) {
        mLisetener = lisetener;
    }

    @Override
    public int getItemCount() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public ProductViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each side gets the full space, so two neighbouring items end up 2 × space apart
            // while the outer edges get space alone.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

            // Double the top margin for the first two items

            int idx = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns -1 for a view no longer in the adapter, which falls
            // to the default; with space 8, positions 0 and 1 get top 16 and all others get 8.
            if (idx == 0 || idx == 1) {
                outRect.top = space * 2;
            }

        }
    }
}
