package com.garvolio.ky.adapter.garvolio;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.SoldCityBean;

import java.util.List;

public class SoldCityAdapter extends AbsRecyclerViewAdapter {


    private final List<SoldCityBean.DataBeanX.DataBean> items;

    public SoldCityAdapter(RecyclerView recyclerView, List<SoldCityBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        bindContext(viewGroup.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_sold_city, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Each text is built by concatenation, so a null buyer name or address shows as "null"
            // instead of throwing.
            viewHolder.tvName.setText(""+items.get(position).getBuyerName());
            viewHolder.tvCity.setText(""+items.get(position).getCityAddress());
            viewHolder.tvMoney.setText("￥"+items.get(position).getSMoney());
            viewHolder.tvContent.setText("我赚了"+items.get(position).getCMoney()+"元");
            // The placeholder stays visible until Glide finishes loading the buyer image, and
            // centerCrop fills the ImageView without distorting it.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.icon_detault);
            Glide.with(getContext()).load(items.get(position).getBuyerImg()).apply(options).into(viewHolder.imgUser);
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
        TextView tvName;
        TextView tvCity;
        TextView tvTime;
        TextView tvContent;
        TextView tvMoney;
        ImageView imgUser;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = $(R.id.tv_name);
            tvCity = $(R.id.tv_city);
            tvTime = $(R.id.tv_time);
            tvContent = $(R.id.tv_content);
            tvMoney = $(R.id.tv_money);
            imgUser = $(R.id.img_user);
        }

    }
}
