/*
 * Lists the red packets a user has received, choosing each row's avatar and title by packet type.
 * Types 1 and 2 show the app logo with a fixed label each, types 3 and 4 show the sender's own
 * picture and name, and any other type shows only the logo. Every row then gets the received
 * amount set inside fixed text.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.ReceivedRedPacketBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReceivedRedPacketAdapter extends AbsRecyclerViewAdapter {
    /**
     * This is final and holds the constructor's list exactly as passed.
     */
    private final List<ReceivedRedPacketBean.DataBeanX.DataBean.GUserReceivePacketsModelsBean> items;

    public ReceivedRedPacketAdapter(RecyclerView recyclerView, List<ReceivedRedPacketBean.DataBeanX.DataBean.GUserReceivePacketsModelsBean> packets) {
        super(recyclerView);
        items=packets;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new ReceivedRedPacketAdapter.ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_recieve_redpacket, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof ReceivedRedPacketAdapter.ItemViewHolder) {
            final ReceivedRedPacketAdapter.ItemViewHolder viewHolder = (ReceivedRedPacketAdapter.ItemViewHolder) holder;

            // The checks run in order: type 1, then 2, then 3 or 4. The type is read again from
            // the list in each test.
            if (items.get(i).getPacketsType() == 1) {
                Glide.with(getContext()).load(R.drawable.icon_logo).into(viewHolder.imgUser);
                viewHolder.tvName.setText("多米红包");
            } else if (items.get(i).getPacketsType() == 2) {
                Glide.with(getContext()).load(R.drawable.icon_logo).into(viewHolder.imgUser);
                viewHolder.tvName.setText("抢红包");
            } else if (items.get(i).getPacketsType() == 3 || items.get(i).getPacketsType() == 4) {
                RequestOptions options2 = new RequestOptions().placeholder(R.drawable.icon_detault);
                options2 = options2.centerCrop();
                Glide.with(getContext()).load(items.get(i).getPacketsUserImg()).apply(options2).into(viewHolder.imgUser);
                viewHolder.tvName.setText(""+items.get(i).getPacketsUserName());
            } else {
                // Any type outside 1 to 4 falls back to the logo.
                Glide.with(getContext()).load(R.drawable.icon_logo).into(viewHolder.imgUser);
            }
            // The received amount is inserted as is between a fixed prefix and a fixed suffix, so
            // a value of 8.8 appears as 8.8 in the middle of that text.
            viewHolder.tvMoneyDes.setText("获得"+items.get(i).getReceiveMoney()+"元红包");
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // Zero rows if a null list was passed.
        return items != null ? items.size() : 0;
    }

    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvMoneyDes = $(R.id.tv_money_des);
        TextView tvName = $(R.id.tv_name);
        CircleImageView imgUser = $(R.id.img_user);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
