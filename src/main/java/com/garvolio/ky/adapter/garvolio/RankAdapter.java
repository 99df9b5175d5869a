/*
 * Renders a ranking list in which each row shows a user's avatar, money amount and name. The first
 * position gets a cup image and every other position gets a rank number. The rank comes from the
 * adapter position rather than from the data, so the list has to arrive already sorted in ranking
 * order.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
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
import com.garvolio.ky.entity.RankBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends AbsRecyclerViewAdapter {

    private List<RankBean.DataBeanX.DataBean> items = new ArrayList<>();

    public RankAdapter(RecyclerView recyclerView,List<RankBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }


    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new RankAdapter.ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rank, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof RankAdapter.ItemViewHolder) {
            final RankAdapter.ItemViewHolder viewHolder = (RankAdapter.ItemViewHolder) holder;
            RequestOptions options2 = new RequestOptions().placeholder(R.drawable.icon_detault);
            options2 = options2.centerCrop();
            // The avatar shows the default icon while loading and is center-cropped to fill the
            // circular view.
            Glide.with(getContext()).load(items.get(i).getUserImg()).apply(options2).into(viewHolder.imgUser);

            // The custom font is read from the app's assets on each bind and applied to the rank
            // number.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/jrs.ttf");
            // Money and name are concatenated with an empty string, so null values show as the
            // text "null".
            viewHolder.imgMoney.setText(""+items.get(i).getMoney());
            viewHolder.tvName.setText(""+items.get(i).getUserName());
                // Position 0 shows the cup and hides the number. Every other position shows
                // position + 1, so position 4 displays "5". Both branches set both views because
                // holders are recycled between positions.
                if (i==0){
                    viewHolder.imgCup.setVisibility(View.VISIBLE);
                    viewHolder.tvNum.setVisibility(View.GONE);
                    viewHolder.tvNum.setTypeface(typeface);
                }else {
                    viewHolder.tvNum.setVisibility(View.VISIBLE);
                    viewHolder.imgCup.setVisibility(View.GONE);
                    viewHolder.tvNum.setText("" + (i+1));
                    viewHolder.tvNum.setTypeface(typeface);
                }
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return items != null ? items.size() : 0;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Its field initializers run
     * only after super(itemView) has returned.
     */
    public class ItemViewHolder extends ClickableViewHolder {
        CircleImageView imgUser = $(R.id.img_user);
        TextView imgMoney = $(R.id.img_money);
        TextView tvName = $(R.id.tv_name);
        TextView tvNum=$(R.id.tv_num);
        ImageView imgCup=$(R.id.img_cup);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
