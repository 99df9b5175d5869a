/*
 * Fills a fixed five-row navigation menu in which each row shows a title and an icon taken from
 * two parallel arrays at the same position. Each holder's view is inflated once, and binding loads
 * the icon through Glide and sets the title. The fourth row also shows a tip image when the shared
 * preference flag hasNewMessage is true, so a change to that flag appears only once the row is
 * bound again. Each bind then hands off to the base adapter's binding.
 */
package com.garvolio.ky.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.utils.SharePreferenceUtil;

public class NavItemAdapter extends AbsRecyclerViewAdapter{

    private String [] itemTitles = {
            "我的钱包",
            "红包动态",
            "我的主城",
            "我的消息",
            "在线客服"
    };

    /**
     * Must stay in the same order as itemTitles and be at least as long, because the count comes
     * from the titles and a missing icon would throw when that position is bound.
     */
    private int [] itemIcons = {
            R.drawable.icon_wallet,
            R.drawable.icon_redpacket_dynamic,
            R.drawable.icon_my_city,
            R.drawable.icon_my_message,
            R.drawable.icon_online_service
    };

    public NavItemAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent before any binding, because binding reads it
        // through getContext.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_nav_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Glide.with(getContext()).load(itemIcons[position]).into(itemViewHolder.mImage);
            itemViewHolder.mTitle.setText(itemTitles[position]);

            // 控制消息提示
            if (position == 3 &&  SharePreferenceUtil.getBooleanSP("hasNewMessage", false)) {
                itemViewHolder.mImageTip.setVisibility(View.VISIBLE);
            } else {
                // Hiding the tip on every other row is needed because a recycled holder may still
                // show it from the messages row.
                itemViewHolder.mImageTip.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return itemTitles.length;
    }

    private class ItemViewHolder extends ClickableViewHolder {
        ImageView mImage;
        TextView mTitle;
        ImageView mImageTip;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mImage = $(R.id.img_icon);
            mTitle = $(R.id.tv_title);
            mImageTip = $(R.id.img_tip);
        }
    }
}
