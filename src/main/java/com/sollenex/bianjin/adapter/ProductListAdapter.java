/*
 * Fills a ListView with ticket rows whose action buttons depend on which list the adapter serves
 * and, for a seller's own listings, on each ticket's sale status. getView reuses rows through a
 * ViewHolder kept in the row's tag. It picks labels, visibility and click handlers first from
 * mType and then from Ticket.getSaleStatus(), and writes the price and title last. Every action
 * that changes data first asks for confirmation in an AlertView, then calls ApiRequests to drop a
 * favourite or change a ticket's status. On success it shows a toast and asks productListFragment
 * to reload, which is how rows pick up the new state; editing instead opens PublishTicketActivity.
 */
package com.sollenex.bianjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.PublishTicketActivity;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.fragment.ProductListFragment;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.Ticket;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, so rows show whatever that list holds when
     * getView next runs.
     */
    private List<Ticket> mData;
    /**
     * One of the TYPE_ constants below, fixed at construction; it picks the getView branch for
     * every row.
     */
    private int mType;

    /**
     * May be null; the network callbacks check it before asking the fragment to reload.
     */
    private ProductListFragment productListFragment;

    /**
     * TYPE_MY_PUB_SALE has no case in getView, so it takes the status-driven default branch, as
     * does any value outside these five.
     */
    public static final int TYPE_MY_FAVORITE = 1;
    public static final int TYPE_MY_SALED = 2;
    public static final int TYPE_MY_PUB_SALE = 3;
    public static final int TYPE_MY_PUB_HIDE = 4;
    public static final int TYPE_MY_BOUGHT = 5;

    public ProductListAdapter(ProductListFragment fragment, Context context, List<Ticket> data, int type) {
        productListFragment = fragment;
        mContext = context;
        mData = data;
        mType = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Ticket getItem(int position) {
        // A null list or any position outside the list yields null instead of throwing.
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions without a ticket get id 0.
        Ticket p = getItem(position);
        return p == null ? 0 : p.getId();
    }

    /**
     * Holds one row's views so a recycled row skips the lookups; one is created per inflated row
     * and stored as that row's tag.
     */
    class ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView mProfileImage;
        @Bind(R.id.iv_enter)
        ImageView mIvEnter;
        @Bind(R.id.tvTitle)
        TextView mTvTitle;
        @Bind(R.id.tvPrice)
        TextView mTvPrice;
        @Bind(R.id.btn_update)
        TextView mBtnUpdate;
        @Bind(R.id.btn_delete)
        TextView mBtnDelete;
        @Bind(R.id.btn_set_done)
        TextView mBtnSetDone;
        @Bind(R.id.rl_action_buttons)
        LinearLayout mRlActionButtons;
        @Bind(R.id.done_tv_flag)
        TextView mDoneTvFlag;

        ViewHolder(View view) {
            // Assigns every @Bind field from view through the matching ViewBinder; a missing id
            // makes this throw, so the row layout must contain all nine views.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Cancels the favourite on ticket pId. On success it shows a fixed toast and has the fragment
     * reload its list.
     */
    private void unFavProduct(int pId) {
        ApiRequests.getInstance().cancelFavriteProduct(pId, new HttpListener<BaseResult<Product>>() {
            @Override
            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                super.onSuccess(productBaseResult, response);
                Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                if (productListFragment != null) {
                    productListFragment.notifyDataChanged();
                }
            }

            @Override
            public void onStart(AbstractRequest<BaseResult<Product>> request) {
                super.onStart(request);
            }
        });
    }

    /**
     * Sends a new status for ticket id, using the Ticket status constants passed in by the buttons
     * in getView. On success the toast text is the message from the server's result, and then the
     * fragment reloads. The failure and start overrides only call the base listener.
     */
    private void updateProductStatus(int id, int status) {
        ApiRequests.getInstance().updateTicketStatus(id, status, new HttpListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult _baseResult, Response<BaseResult> response) {
                super.onSuccess(_baseResult, response);
                Toast.makeText(mContext, _baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                if (productListFragment != null) {
                    productListFragment.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResult> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onStart(AbstractRequest request) {
                super.onStart(request);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and bound only when there is none to recycle; otherwise the holder
        // saved in its tag is reused. Recycled rows keep their earlier labels, visibility and
        // listeners, so each branch below has to set what it relies on.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_product, null);
            viewHolder = new ViewHolder(convertView);            //创建一个ViewHolder
            convertView.setTag(viewHolder);                  //将ViewHolder存储在View中
        } else {
            // The cast holds because every row this adapter inflates stores a ViewHolder in its
            // tag.
            viewHolder = (ViewHolder) convertView.getTag();      //重获取ViewHolder
        }
        // p is final so the click handlers can capture it. New listeners are set on every call and
        // replace those of the row's previous ticket, so a click acts on the ticket now shown.
        final Ticket p = getItem(position);
        // TYPE_MY_PUB_HIDE sets its button texts and then goes on to the status-driven actions of
        // the default branch.
        switch (mType) {
            case TYPE_MY_FAVORITE:
                // The favourite list offers one action, cancelling the favourite, on the delete
                // button.
                viewHolder.mRlActionButtons.setVisibility(View.VISIBLE);
                viewHolder.mBtnSetDone.setVisibility(View.GONE);
                viewHolder.mBtnUpdate.setVisibility(View.GONE);
                viewHolder.mBtnDelete.setText("取消收藏");
                viewHolder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only index 0, the first of the two button labels, sends the request; any
                        // other index sends nothing.
                        new AlertView("提醒", "确定要取消收藏？", null, new String[]{"确定", "再等等"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    unFavProduct(p.getId());
                                }
                            }
                        }).setCancelable(true).show();
                    }
                });
                break;
            case TYPE_MY_BOUGHT:
                // Bought and sold lists show no actions; the whole button row is hidden.
                viewHolder.mRlActionButtons.setVisibility(View.GONE);
                viewHolder.mBtnSetDone.setVisibility(View.GONE);
                break;
            case TYPE_MY_SALED:
                viewHolder.mRlActionButtons.setVisibility(View.GONE);
                viewHolder.mBtnSetDone.setVisibility(View.GONE);
                break;
            case TYPE_MY_PUB_HIDE:
                viewHolder.mBtnDelete.setText("删除");
                viewHolder.mBtnUpdate.setText("重新上架");
            default:
                // Visibility and colours are reset first because the HAS_SALED case below hides
                // buttons and greys the text, and a recycled row would otherwise carry that over.
                viewHolder.mRlActionButtons.setVisibility(View.VISIBLE);
                viewHolder.mBtnDelete.setVisibility(View.VISIBLE);
                viewHolder.mBtnSetDone.setVisibility(View.VISIBLE);
                viewHolder.mBtnUpdate.setVisibility(View.VISIBLE);
                viewHolder.mTvPrice.setTextColor(mContext.getResources().getColor(R.color.textColorPrice));
                viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.textColorLabel));
                // OFF_LINE is a taken-down ticket and HAS_SALED a sold one; every other value is
                // treated as on sale.
                switch (p.getSaleStatus()) {
                    // This default is listed first but is chosen only when getSaleStatus() matches
                    // neither OFF_LINE nor HAS_SALED, because the order of case labels does not
                    // affect matching.
                    default:
                        viewHolder.mDoneTvFlag.setVisibility(View.GONE);
                        viewHolder.mIvEnter.setVisibility(View.VISIBLE);

                        // An on-sale ticket gets take-down, edit and mark-sold actions.
                        viewHolder.mBtnDelete.setText("下架");
                        viewHolder.mBtnUpdate.setText("编辑");
                        viewHolder.mBtnSetDone.setText("已售出");

                        viewHolder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertView("提醒", "确定要下架？", null, new String[]{"确定", "再等等"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // Taking a ticket down moves it into the OFF_LINE
                                            // layout below.
                                            updateProductStatus(p.getId(), Ticket.OFF_LINE);
                                        }
                                    }
                                }).setCancelable(true).show();
                            }
                        });

                        // Editing needs no confirmation; the edit intent is built from the ticket
                        // p captured for this row.
                        viewHolder.mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(mContext, "编辑", Toast.LENGTH_SHORT).show();
                                v.getContext().startActivity(PublishTicketActivity.getEditIntent(mContext, p));
                            }
                        });

                        viewHolder.mBtnSetDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertView("提醒", "确定已出售？", null, new String[]{"确定", "还没有"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // Marking a ticket sold leads to the HAS_SALED
                                            // layout, which hides all actions.
                                            updateProductStatus(p.getId(), Ticket.HAS_SALED);
                                        }
                                    }
                                }).setCancelable(true).show();
                            }
                        });
                        break;
                    case Ticket.OFF_LINE:
                        // A taken-down ticket keeps the delete and update buttons but gives them
                        // new meanings. Set-done is hidden here, and the reset above shows it
                        // again when the row is reused for another status.
                        viewHolder.mDoneTvFlag.setVisibility(View.GONE);
                        viewHolder.mIvEnter.setVisibility(View.VISIBLE);
                        viewHolder.mBtnDelete.setText("彻底删除");
                        viewHolder.mBtnUpdate.setText("重新上架");
                        viewHolder.mBtnSetDone.setVisibility(View.GONE);           // 下架状态，不支持设置出售状态
                        viewHolder.mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-listing and permanent deletion both ask for confirmation
                                // before any request, like the on-sale actions.
                                new AlertView("提醒", "确定重新上架？", null, new String[]{"确定", "再等等"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // Listing again falls into the default on-sale
                                            // layout.
                                            updateProductStatus(p.getId(), Ticket.ON_LINE);
                                        }
                                    }
                                }).setCancelable(true).show();
                            }
                        });
                        viewHolder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertView("提醒", "确定彻底删除？", null, new String[]{"确定", "再等等"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // Permanent deletion is also a status update, with
                                            // Ticket.DELETE, rather than a separate request.
                                            updateProductStatus(p.getId(), Ticket.DELETE);
                                        }
                                    }
                                }).setCancelable(true).show();
                            }
                        });
                        break;
                    case Ticket.HAS_SALED: {
                        // Hiding the whole action row removes every button at once. The flag is
                        // shown and the arrow hidden here, and the other two status cases undo
                        // both.
                        viewHolder.mRlActionButtons.setVisibility(View.GONE);
                        viewHolder.mBtnSetDone.setVisibility(View.GONE);
                        viewHolder.mDoneTvFlag.setVisibility(View.VISIBLE);
                        viewHolder.mIvEnter.setVisibility(View.GONE);
                        viewHolder.mTvPrice.setTextColor(mContext.getResources().getColor(R.color.colorItemDisable));
                        viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.colorItemDisable));
                        break;
                    }
                }
        }
        // The price in cents is divided by 100: 1999 shows as 19.99 and 3500 as 35.
        viewHolder.mTvPrice.setText(mContext.getString(R.string.price_show, BigDecimal.valueOf(p.getPrice(), 2).stripTrailingZeros().toPlainString()));
        viewHolder.mTvTitle.setText(p.getTitle());
        return convertView;
    }
}
