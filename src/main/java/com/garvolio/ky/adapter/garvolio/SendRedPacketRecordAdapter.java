/*
 * Shows sent red-packet order records in a RecyclerView, one row for each entry in the list passed
 * to the constructor. onCreateViewHolder inflates item_send_redpacket into an ItemViewHolder,
 * onBindViewHolder writes the order's time and amount into it, and getItemCount reports the list
 * size. The adapter keeps the caller's list reference rather than a copy, so later changes to that
 * list appear once the RecyclerView is notified.
 */
package com.garvolio.ky.adapter.garvolio;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.SendRedPacketRecordBean;

import java.util.List;

public class SendRedPacketRecordAdapter extends AbsRecyclerViewAdapter {


    private final List<SendRedPacketRecordBean.DataBeanX.DataBean.GRedPacketsOrderModelsBean> items;
    private int type;

    public SendRedPacketRecordAdapter(RecyclerView recyclerView, List<SendRedPacketRecordBean.DataBeanX.DataBean.GRedPacketsOrderModelsBean> items,int type) {
        super(recyclerView);
        this.items = items;
        this.type = type;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // bindContext receives the parent's context first, and getContext() is read right after to
        // build the inflater.
        bindContext(viewGroup.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_send_redpacket, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // Concatenating with "" turns a null creation time into the text "null" instead of
            // throwing.
            viewHolder.tvTime.setText("" + items.get(position).getCreateTime());
            // Amounts are shown as outgoing money, so an order of 20 is displayed as "-20元".
            viewHolder.tvMoney.setText("-" + items.get(position).getPacketsMoney() + "元");

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * 正常item
     */
    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvMoney;
        TextView tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvMoney = $(R.id.tv_money);
            tvTime = $(R.id.tv_time);
        }

    }
}
