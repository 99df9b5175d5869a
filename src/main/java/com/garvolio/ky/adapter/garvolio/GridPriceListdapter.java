/*
 * Lays out a city's grid of price cells, four per row, one cell per entry of the price list, and
 * shows each cell as open, in review or occupied. A cell's state comes from the info entries: an
 * entry whose two coordinates give the cell's position as row times four plus column marks it
 * occupied with review state 1 and in review with state 2. Clicking an occupied image opens
 * RedPacketInfoActivity with that entry's id, and clicking an open cell opens OccupyGridActivity
 * with the cell's price, row and column. The constructor keeps the caller's lists by reference, so
 * their later changes show on the next bind.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.GridInfoBean;
import com.garvolio.ky.entity.GridPriceBean;
import com.garvolio.ky.module.activity.OccupyGridActivity;
import com.garvolio.ky.module.activity.RedPacketInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class GridPriceListdapter extends AbsRecyclerViewAdapter {
    private static final String TAG = "GridPriceListdapter";
    private List<GridInfoBean.DataBeanX.DataBean> info = new ArrayList<>();
    private List<GridPriceBean.DataBeanX.DataBean> items = new ArrayList<>();
    private int a;
    /**
     * Written only inside the click handlers, just before being sent as extras.
     */
    private int row;
    private int col;
    private GridPricedapter mAdapter;
    private int hang;
    private boolean has;
    private List<Double> list = new ArrayList<>();
    private int lie2;
    private boolean has2;
    private int hang2;
    private List<Integer> listH = new ArrayList<>();
    private ArrayList<Integer> listL = new ArrayList<>();
    private int lie = -1;
    private List<Double> priceList = new ArrayList<>();
    private List<Boolean> hList = new ArrayList<>();
    private List<Boolean> lList = new ArrayList<>();

    /**
     * The price list sets the cell count and each cell's price, and info sets each cell's state.
     */
    public GridPriceListdapter(RecyclerView recyclerView, List<GridPriceBean.DataBeanX.DataBean> items,
                               List<GridInfoBean.DataBeanX.DataBean> info
            , List<Boolean> hList, List<Boolean> lList
    , List<Double> list) {
        super(recyclerView);
        this.items = items;
        this.info = info;
        this.hList = hList;
        this.lList = lList;
        this.list = list;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_city_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // The price is the list entry at the same position, so the price list must cover every
            // position that is bound.
            itemViewHolder.tvMoney.setText("￥" + list.get(position));
            // With no info entries every cell is open, handled by the else branch below.
            if (!info.isEmpty()){
                // The entries of info are checked in order. Each entry before the match runs the
                // else branch, which resets the cell to the open state. The first matching entry
                // in review state 1 or 2 ends the loop, and if none matches, the cell stays open.
                for (int i = 0; i < info.size(); i++) {
                    // grid index is row * 4 + column
                    if (info.get(i).getLongitude() * 4 + info.get(i).getLatitude() == position
                            && (info.get(i).getPacketsExamine() == 1 || info.get(i).getPacketsExamine() == 2)) {
                        // State 1 means occupied: only the image shows, loaded from the entry with
                        // Glide caching every version on disk.
                        if (info.get(i).getPacketsExamine() == 1) {
                            itemViewHolder.imgUsed.setVisibility(View.VISIBLE);
                            itemViewHolder.llNone.setVisibility(View.GONE);
                            itemViewHolder.llInReview.setVisibility(View.GONE);
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.bili_default_image_tv);
                            Glide.with(getContext()).load(info.get(i).getPacketsImg()).apply(options).into(itemViewHolder.imgUsed);
                            // The loop index is copied to a final local so the listener can read
                            // the matching entry when clicked.
                            final int finalIndex = i;
                            itemViewHolder.imgUsed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The packet type sent is the constant 10, and the packet id
                                    // comes from the matched entry.
                                    getContext().startActivity(new Intent(getContext(), RedPacketInfoActivity.class)
                                            .putExtra("packetType", 10)
                                            .putExtra("packetId", info.get(finalIndex).getId()));
                                }
                            });
                            break;
                        } else if (info.get(i).getPacketsExamine() == 2) {
                            itemViewHolder.imgUsed.setVisibility(View.GONE);
                            itemViewHolder.llNone.setVisibility(View.GONE);
                            itemViewHolder.llInReview.setVisibility(View.VISIBLE);
                            itemViewHolder.llInReview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                        break;
                    }else {
                        // Setting all three views on every non-matching entry also clears whatever
                        // a recycled holder showed for an earlier position.
                        itemViewHolder.imgUsed.setVisibility(View.GONE);
                        itemViewHolder.llInReview.setVisibility(View.GONE);
                        itemViewHolder.llNone.setVisibility(View.VISIBLE);
                        itemViewHolder.llNone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Turns the position back into a row and a column. Position 9
                                // gives row = 9 / 4 = 2 and col = 9 - 8 = 1, the inverse of row * 4 +
                                // column.
                                row = position / 4;
                                col = position - row * 4;
                                Log.d(TAG, "onClick: ---------" + row + "/" + col);
                                // Sends the price and the cell as extras price, h and l; position
                                // 6 gives h = 1 and l = 2.
                                getContext().startActivity(new Intent(getContext(), OccupyGridActivity.class)
                                        .putExtra("price", list.get(position))
                                        .putExtra("h", row).putExtra("l", col));
                            }
                        });
                    }
                }
            }else {

                itemViewHolder.imgUsed.setVisibility(View.GONE);
                itemViewHolder.llInReview.setVisibility(View.GONE);
                itemViewHolder.llNone.setVisibility(View.VISIBLE);
                // Same listener as the open cell in the loop, so both paths send the same extras
                // for a position.
                itemViewHolder.llNone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // row and col are fields, so each click overwrites them before they are sent.
                        row = position / 4;
                        col = position - row * 4;
                        Log.d(TAG, "onClick: ---------" + row + "/" + col);
                        getContext().startActivity(new Intent(getContext(), OccupyGridActivity.class)
                                .putExtra("price", list.get(position))
                                .putExtra("h", row).putExtra("l", col));
                    }
                });
            }




        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null price list gives zero cells.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    /**
     * Binding leaves exactly one of the three panels visible for each cell.
     */
    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvMoney;
        ImageView imgUsed;
        LinearLayout llNone;
        LinearLayout llInReview;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvMoney = $(R.id.tv_money_no);
            imgUsed = $(R.id.img_used);
            llNone = $(R.id.ll_none);
            llInReview = $(R.id.ll_in_review);

        }
    }
}
