/*
 * Shows a single row of four price cells, all at the price given to the constructor, with the
 * occupied and in-review cells chosen by the constructor's flags and columns. An occupied cell
 * loads the image of the info entry at the cell's position. Clicking an open cell opens
 * OccupyGridActivity with the price, a row found by looking that price up in the price list, and
 * the cell's column. Each bind passes a new item click listener to the base adapter, and every one
 * of them applies the same rule.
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
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.GridInfoBean;
import com.garvolio.ky.module.activity.OccupyGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of price cells. A cell is occupied when occupied is true and occupiedCol equals its
 * position. It is in review when inReview is true and inReviewCol equals its position. Otherwise
 * it is open.
 */
public class GridPricedapter extends AbsRecyclerViewAdapter {
    private static final String TAG = "GridPricedapter";
    /**
     * Filled with four copies of price in the constructor and never replaced, so it sets the cell
     * count.
     */
    private List<Double> list = new ArrayList<>();
    private final boolean inReview;
    private final int inReviewCol;
    private final List<GridInfoBean.DataBeanX.DataBean> info;
    private double price;
    private boolean occupied;
    private int occupiedCol;
    /**
     * One price per row, and a row's number is the index of its price here.
     */
    private final List<Double> priceData;
    private int row;
    private int col;

    /**
     * occupied is a Boolean that is unboxed on assignment, so passing null throws a
     * NullPointerException. The price list (one price per row) is stored as priceData, and list
     * holds this row's four cells at price.
     */
    public GridPricedapter(RecyclerView recyclerView, double price, List<GridInfoBean.DataBeanX.DataBean> info, Boolean occupied, int occupiedCol, boolean inReview, int inReviewCol, List<Double> list) {
        super(recyclerView);
        this.price = price;
        this.info = info;
        this.occupied = occupied;
        this.occupiedCol = occupiedCol;
        this.inReview = inReview;
        this.inReviewCol = inReviewCol;
        this.priceData = list;
        // Every cell in the row carries the same price, so a price of 5.0 gives [5.0, 5.0, 5.0,
        // 5.0].
        for (int i = 0; i < 4; i++) {
            this.list.add(price);
        }

    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_city_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvMoney.setText("￥" + list.get(position));
            if (occupied && occupiedCol == position) {
                Log.d("test", "onBindViewHolder: ------has------" + occupiedCol);
                itemViewHolder.imgUsed.setVisibility(View.VISIBLE);
                itemViewHolder.llNone.setVisibility(View.GONE);
                itemViewHolder.llInReview.setVisibility(View.GONE);
                Log.d("test", "onBindViewHolder: --------=====-----");
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.bili_default_image_tv)
                        .centerCrop();
                // The image is read from info at the cell's position, so info must have an entry
                // at occupiedCol.
                Glide.with(getContext()).load(info.get(position).getPacketsImg()).apply(options).into(itemViewHolder.imgUsed);
            } else {

                // Checked only for cells that are not occupied, so if both columns match the same
                // cell it shows as occupied.
                if (inReview && inReviewCol == position) {
                    Log.d(TAG, "onBindViewHolder: -------lie2-------" + inReviewCol);
                    itemViewHolder.imgUsed.setVisibility(View.GONE);
                    itemViewHolder.llNone.setVisibility(View.GONE);
                    itemViewHolder.llInReview.setVisibility(View.VISIBLE);

                } else {
                    // All three views are set here so a recycled holder loses any earlier state.
                    itemViewHolder.imgUsed.setVisibility(View.GONE);
                    itemViewHolder.llNone.setVisibility(View.VISIBLE);
                    itemViewHolder.llInReview.setVisibility(View.GONE);

                }
            }

            // The listener's own position parameter hides the bound position, so the checks below
            // use the clicked cell.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, ClickableViewHolder holder) {
                    // occupied or in-review cells are not clickable
                    if (occupied && occupiedCol == position || inReview && inReviewCol == position) {
                    } else {
                        // indexOf returns the first equal price: with priceData [1.0, 2.0, 2.0]
                        // and price 2.0 the row is 1, even for the third row, and a price missing
                        // from priceData gives -1.
                        row = priceData.indexOf(list.get(position));
                        col = position;
                        getContext().startActivity(new Intent(getContext(), OccupyGridActivity.class)
                                .putExtra("price", list.get(position))
                                .putExtra("h", row).putExtra("l", col));
                    }
                }
            });

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // list is never null after construction, so the count is always 4.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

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
