/*
 * Binds a list of Ticket objects to grid cells showing image, price, count, title, distance, show
 * time, cinema and publisher avatar, and opens TicketActivity for the ticket's id when the content
 * area is tapped. Each bind first places the title to the left of a right-aligned price/count
 * block. It then posts a runnable that, once the cell has a layout, reads the title's line count
 * and rearranges the two. With a null ticket nothing is bound and a tap only logs.
 * SpacesItemDecoration repeats the category grid's spacing, padding each item and doubling the top
 * of the first two positions.
 */
package com.sollenex.bianjin.adapter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.TicketActivity;
import com.sollenex.bianjin.im.RongIMWrap;
import com.sollenex.bianjin.module.CinemaBean;
import com.sollenex.bianjin.module.Ticket;
import com.sollenex.bianjin.module.User;
import com.dradazo.utils.ImageDisplay;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.NumberUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.ProductViewHolder> {

    public static final String TAG = "goods";
    private List<Ticket> mTicketList;

    public GoodsGridAdapter(List<Ticket> ticketList) {
        mTicketList = ticketList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_item_grid_goods, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        final Ticket ticket = mTicketList.get(position);
        if (ticket != null) {
            // The drawable is the placeholder handed to ImageDisplay.loadImage for the ticket
            // image.
            ImageDisplay.loadImage(holder.ivProduct, ticket.getImage(), R.drawable.def_homepage_recommend_rv_p6);
            // The price in cents is divided by 100: 1999 shows as "19.99" and 3500 as "35".
            holder.tvPrice.setText(BigDecimal.valueOf(ticket.getPrice(), 2).stripTrailingZeros().toPlainString());
            // Appending "" makes the count a String; passing a bare int to setText would be taken
            // as a string resource id.
            holder.tvCount.setText(ticket.getTicketCnt() + "");
            // TextUtils.isEmpty is true for both null and "", so either case shows the fixed label
            // instead of a blank title.
            if (TextUtils.isEmpty(ticket.getTitle())) {
                holder.tvName.setText("闲票");
            } else {
                holder.tvName.setText(ticket.getTitle());
            }
            Log.d(TAG, "bindviewholder " + position);

            // Layout params are rebuilt on every bind because the posted runnable may have changed
            // them for an earlier ticket in this recycled holder; this resets the title to sit
            // left of the price/count block with up to two lines.
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.LEFT_OF, holder.viewPriceCount.getId());
            holder.tvName.setLayoutParams(nameParams);
            holder.tvName.setMaxLines(2);
            holder.tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            RelativeLayout.LayoutParams priceCountParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            priceCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // An anchor of 0 leaves RIGHT_OF unset, so the block is pinned to the parent's right
            // edge whatever the runnable set before.
            priceCountParams.addRule(RelativeLayout.RIGHT_OF, 0);
            holder.viewPriceCount.setLayoutParams(priceCountParams);

            // Under 1000 the value shows with an "m" suffix, so 850 shows "850m"; otherwise it is
            // divided by 1000 and shown with "Km".
            if (ticket.getDistince() < 1000) {
                holder.tvDistance.setText(ticket.getDistince() + "m");
            } else {
                holder.tvDistance.setText(ticket.getDistince() / 1000 + "Km");
            }
            // A new formatter on each bind, using the default locale and time zone; the pattern
            // gives month, day, hour and minute.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            // The movie date is taken as seconds and multiplied by 1000 because Date takes
            // milliseconds, e.g. 1000 seconds becomes 1000000 ms.
            holder.tvFilmTime.setText(sdf.format(new Date(NumberUtil.convertTolong(ticket.getMovieDate(), 0l) * 1000)));
            // Final copies so the anonymous runnable can reach these views.
            final TextView name = holder.tvName;
            final LinearLayout priceCount = holder.viewPriceCount;
            // Once laid out, move the price/count beside or below the title depending on its line count
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "bindviewholder getMeasuredWidth " + holder.topInfoView.getMeasuredWidth() + "  " + holder.tvName.getMeasuredWidth() + "  " + holder.viewPriceCount.getMeasuredWidth());
                    Log.d(TAG, "bindviewholder getWidth " + holder.topInfoView.getWidth() + "  " + holder.tvName.getWidth() + "  " + holder.viewPriceCount.getWidth());
                    // getLineCount only has a real value once the TextView has a layout, which is
                    // why this check runs in the posted runnable rather than during the bind.
                    if (name.getLineCount() > 1) {
                        // Title of two or more lines: the block stays pinned right and the title
                        // is cut to one line with an end ellipsis beside it.
                        RelativeLayout.LayoutParams priceCountParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        priceCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        priceCountParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        priceCount.setLayoutParams(priceCountParams);

                        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        nameParams.addRule(RelativeLayout.LEFT_OF, priceCount.getId());
                        name.setLayoutParams(nameParams);
                        name.setMaxLines(1);
                        name.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        // Title of one line: the title loses its LEFT_OF anchor and takes its
                        // natural width, and the price/count block follows directly after it.
                        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        nameParams.addRule(RelativeLayout.LEFT_OF, 0);
                        name.setLayoutParams(nameParams);
                        holder.tvName.setMaxLines(2);
                        holder.tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        RelativeLayout.LayoutParams priceCountParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        // Passing 0 turns ALIGN_PARENT_RIGHT off, so only RIGHT_OF positions the
                        // block.
                        priceCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        priceCountParams.addRule(RelativeLayout.RIGHT_OF, name.getId());
                        priceCount.setLayoutParams(priceCountParams);
                    }
                }
            });

            final CinemaBean cinemaBean = ticket.getCinema();
            // Without a cinema the location and cinema name views are cleared, so a recycled
            // holder shows nothing of the ticket it showed before.
            if (cinemaBean != null) {
                holder.tvLocation.setText(cinemaBean.getAddress());
                holder.tvCinemaName.setText(cinemaBean.getCinemaName());
            } else {
                holder.tvLocation.setText("");
                holder.tvCinemaName.setText("");
            }

            final User publisher = ticket.getPublishUser();
            // With a publisher, its data converted by toRongUserInfo goes to
            // RongIMWrap.refreshUserInfo before the avatar is shown; without one, showAvatar is
            // called with null.
            if (publisher != null) {

                RongIMWrap.refreshUserInfo(publisher.toRongUserInfo());
                ImageDisplay.showAvatar(holder.profileImage, publisher.getAvatar());
            } else {
                ImageDisplay.showAvatar(holder.profileImage, null);
            }
        }

        // Set outside the null check, so every bind replaces the handler; for a null ticket a tap
        // only logs the position.
        holder.llContentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag", "on content position  ==" + position);
                if (ticket != null) {
                    // The activity is started from the tapped view's context, with an intent built
                    // by TicketActivity.getLaunchIntent from the ticket id.
                    v.getContext().startActivity(TicketActivity.getLaunchIntent(v.getContext(), ticket.getId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mTicketList == null ? 0 : mTicketList.size();
    }

    /**
     * Looks up each cell's views once when the cell is created; tvCinemaName reads the tvFilmName
     * view and tvName reads tvTitle, so field names differ from layout ids.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivProduct;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvCount;
        private LinearLayout viewPriceCount;
        private View llContentItem;
        private CircleImageView profileImage;
        private TextView tvCinemaName;
        private TextView tvDistance;
        private TextView tvLocation;
        private TextView tvTime;
        private TextView tvFilmTime;
        private View topInfoView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            topInfoView = itemView.findViewById(R.id.topInfoView);
            tvCinemaName = (TextView) itemView.findViewById(R.id.tvFilmName);
            llContentItem = itemView.findViewById(R.id.ll_content_item);
            ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);
            tvName = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            // Cast to LinearLayout, so this id must be a LinearLayout in the item layout or the
            // holder fails with ClassCastException.
            viewPriceCount = (LinearLayout) itemView.findViewById(R.id.ll_price_and_count);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            tvFilmTime = (TextView) itemView.findViewById(R.id.tvFilmTime);
        }
    }

    /**
     * Pads every item by space on all sides; two neighbours are therefore 2 × space apart.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

            // Double the top margin for the first two items

            int idx = parent.getChildAdapterPosition(view);
            // -1 from getChildAdapterPosition, for a detached view, keeps the default; with space
            // 10, positions 0 and 1 get top 20 and the rest 10.
            if (idx == 0 || idx == 1) {
                outRect.top = space * 2;
            }

        }
    }
}
