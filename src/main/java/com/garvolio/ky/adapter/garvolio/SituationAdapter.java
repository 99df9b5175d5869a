/*
 * Lists the people who received money in a RecyclerView, each row showing an avatar, a name and
 * the amount received, taken from the SituationBean entries passed to the constructor. Rows are
 * inflated from item_situation in onCreateViewHolder. onBindViewHolder then reads the entry at the
 * row's position, loads the avatar through Glide and writes the two text fields.
 */
package com.garvolio.ky.adapter.garvolio;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.SituationBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SituationAdapter extends AbsRecyclerViewAdapter {


    /**
     * The empty list set here is replaced by the constructor argument, which may be null;
     * getItemCount covers that case.
     */
    private List<SituationBean.DataBeanX.DataBean> items = new ArrayList<>();

    public SituationAdapter(RecyclerView recyclerView, List<SituationBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        bindContext(viewGroup.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_situation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;

            // icon_detault is shown while the avatar loads, and the loaded image is center-cropped
            // to fill the circular view.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_detault)
                    .centerCrop();
            Glide.with(getContext()).load(items.get(position).getUserImg()).apply(options).into(viewHolder.imgUser);
            // The amount gets no sign prefix, so a received amount of 8.5 is shown as "8.5元".
            viewHolder.tvMoney.setText(items.get(position).getReceiveMoney() + "元");
            // A null user name is shown as the text "null" because of the string concatenation.
            viewHolder.tvName.setText(""+items.get(position).getUserName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * 正常item
     */
    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvName;
        TextView tvMoney;
        CircleImageView imgUser;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgUser = $(R.id.img_user);
            tvName = $(R.id.tv_name);
            tvMoney = $(R.id.tv_money);
        }

    }
}
