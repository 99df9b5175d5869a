/*
 * Binds a list of message records to RecyclerView rows: onCreateViewHolder inflates one message
 * row per holder and hands the parent's context to the base adapter, and onBindViewHolder fills
 * the row at a position with the sender's avatar, the message picture, the sender name, the
 * content and the creation time. Images are loaded through Glide, text is set by string
 * concatenation, and the row count follows the list handed to the constructor.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.MessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Messagedapter extends AbsRecyclerViewAdapter {

    /**
     * The constructor replaces this empty list with the caller's list. It stores that list itself
     * rather than a copy, so later edits by the caller appear once the adapter is notified.
     */
    private List<MessageBean.DataBeanX.DataBean> items = new ArrayList<>();

    public Messagedapter(RecyclerView recyclerView,  List<MessageBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new Messagedapter.ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_message, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            RequestOptions options2 = new RequestOptions().placeholder(R.drawable.icon_detault);
            options2 = options2.centerCrop();
            // The avatar shows the default icon while loading and is center-cropped to fill the
            // circular view.
            Glide.with(getContext()).load(items.get(i).getUserImg()).apply(options2).into(viewHolder.imgUser);
            // CenterCrop runs before RoundedCorners(8), so the corners are rounded on the already
            // cropped bitmap and stay visible at the view's edges.
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.bili_default_image_tv)
                    .transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(getContext()).load(items.get(i).getMsgImg()).apply(options1).into(viewHolder.tvImgAdv);
            // Concatenating with an empty string turns a null name, content or time into the text
            // "null" instead of passing null to setText.
            viewHolder.tvName.setText(""+items.get(i).getUserName());
            viewHolder.tvContent.setText(""+items.get(i).getMsgContent());
            viewHolder.tvTime.setText(""+items.get(i).getCreateTime());
        }
        // This runs after the views are filled, for every holder type.
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return items != null ? items.size() : 0;
    }

    public class ItemViewHolder extends ClickableViewHolder {
        CircleImageView imgUser = $(R.id.img_user);
        TextView tvName = $(R.id.tv_name);
        TextView tvContent = $(R.id.tv_content);
        TextView tvTime = $(R.id.tv_time);
        ImageView tvImgAdv = $(R.id.tv_img_adv);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
