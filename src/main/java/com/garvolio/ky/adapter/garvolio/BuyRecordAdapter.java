/*
 * Shows purchase records, one row per list entry, with buyer name, creation time, city address and
 * amount. The list is kept by reference, so changes the caller makes show once the adapter is
 * notified, and a null list gives zero rows.
 */
package com.garvolio.ky.adapter.garvolio;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.BuyRecordBean;

import java.util.List;

public class BuyRecordAdapter extends AbsRecyclerViewAdapter {
    private final List<BuyRecordBean.DataBeanX.DataBean> items;

    public BuyRecordAdapter(RecyclerView recyclerView, List<BuyRecordBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_buy_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The empty-string prefix turns each value into text, so a null field shows the word
            // null instead of throwing.
            itemViewHolder.tvState.setText("" + items.get(position).getBuyerName());
            itemViewHolder.tvTime.setText("" + items.get(position).getCreateTime());
            itemViewHolder.tvCity.setText("" + items.get(position).getCityAddress());
            // The amount is shown after a currency sign.
            itemViewHolder.tvMoney.setText("￥" + items.get(position).getSMoney());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never reads it.
        if (items!=null){
            return items.size();
        }else {
            return 0;
        }

    }

    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvState;
        TextView tvTime;
        TextView tvCity;
        TextView tvMoney;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvState = $(R.id.tv_state);
            tvTime = $(R.id.tv_time);
            tvCity = $(R.id.tv_city);
            tvMoney = $(R.id.tv_money);
        }
    }
}
