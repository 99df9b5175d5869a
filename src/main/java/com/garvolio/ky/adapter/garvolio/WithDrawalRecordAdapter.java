/*
 * Lists withdrawal records in a RecyclerView, each row showing the request time, an optional note,
 * a review status and the amount. onCreateViewHolder inflates item_withdrawal_record.
 * onBindViewHolder reads the record at the row's position, hides the note view when the note is
 * empty, and picks the status text and the amount's sign from the record's status code.
 */
package com.garvolio.ky.adapter.garvolio;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.WithdrawalRecordBean;

import java.util.List;

public class WithDrawalRecordAdapter extends AbsRecyclerViewAdapter {


    private final List<WithdrawalRecordBean.DataBeanX.DataBean.GUserWithdrawalsModelsBean> items;
    private int type;

    public WithDrawalRecordAdapter(RecyclerView recyclerView, List<WithdrawalRecordBean.DataBeanX.DataBean.GUserWithdrawalsModelsBean> items, int type) {
        super(recyclerView);
        this.items = items;
        this.type = type;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        bindContext(viewGroup.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_withdrawal_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tvTime2.setText("" + items.get(position).getCreateTime());
            // getNote() must not return null here, because isEmpty is called on it directly; an
            // empty note hides the note view entirely.
            if (items.get(position).getNote().isEmpty()){
                viewHolder.tvNote.setVisibility(View.GONE);
            }else {
                // VISIBLE is set again because a recycled holder may still have its note hidden
                // from an earlier row.
                viewHolder.tvNote.setVisibility(View.VISIBLE);
                viewHolder.tvNote.setText("描述："+items.get(position).getNote());
            }
            // Status 1 reads "审核通过" (approved), 2 reads "未审核" (not reviewed) and 0 reads
            // "审核失败，已退款" (failed, refunded); any other code leaves both views holding whatever
            // text they already had.
            if (items.get(position).getStatus() == 1) {
                viewHolder.tvContent.setText("审核通过");
                viewHolder.tvMoney2.setText(items.get(position).getMoney() + "元");
            } else if (items.get(position).getStatus() == 2) {
                viewHolder.tvContent.setText("未审核");
                viewHolder.tvMoney2.setText(items.get(position).getMoney() + "元");
            } else if (items.get(position).getStatus() == 0) {
                viewHolder.tvContent.setText("审核失败，已退款");
                // Only a failed and refunded withdrawal gets a plus sign, so a refund of 50 shows
                // "+50元" while the other statuses show "50元".
                viewHolder.tvMoney2.setText("+"+items.get(position).getMoney() + "元");
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * 正常item
     */
    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvMoney2;
        TextView tvContent;
        TextView tvTime2;
        TextView tvNote;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvMoney2 = $(R.id.tv_money2);
            tvContent = $(R.id.tv_content);
            tvTime2 = $(R.id.tv_time2);
            tvNote = $(R.id.tv_note);
        }

    }
}
