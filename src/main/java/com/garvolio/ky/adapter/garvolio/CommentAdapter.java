/*
 * Shows comments, one row per list entry, with the commenter's avatar loaded through Glide, the
 * name, the comment text and the creation time passed through DateUtils.getTimeDown. The
 * constructor replaces the field's initial empty list with the caller's list, so passing null
 * leaves no list and the adapter reports zero rows. Each bind builds Glide options with a
 * placeholder and a center crop, fills the row, then defers to the base adapter.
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
import com.garvolio.ky.entity.CommentListBean;
import com.garvolio.ky.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends AbsRecyclerViewAdapter {
    /**
     * This empty list is always replaced in the constructor, even by null.
     */
    private List<CommentListBean.DataBeanX.DataBean> items = new ArrayList<>();


    public CommentAdapter(RecyclerView recyclerView, List<CommentListBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_red_packet_info_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The placeholder shows while the avatar loads, and the center crop fills the round
            // image view.
            RequestOptions options2 = new RequestOptions()
                    .placeholder(R.drawable.icon_detault)
                    .centerCrop();
            Glide.with(getContext()).load(items.get(position).getUserImg()).apply(options2).into(itemViewHolder.imgHead);
            itemViewHolder.tvName.setText("" + items.get(position).getUserName());
            itemViewHolder.tvContent.setText("" + items.get(position).getCommentContent());
            // Only the formatted result of getTimeDown is shown, never the raw creation time.
            itemViewHolder.tvTime.setText("" + DateUtils.getTimeDown(items.get(position).getCreateTime()));

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads it.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    public class ItemViewHolder extends ClickableViewHolder {
        CircleImageView imgHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;


        public ItemViewHolder(View itemView) {
            super(itemView);
            imgHead = $(R.id.img_head);
            tvName = $(R.id.tv_name);
            tvContent = $(R.id.tv_content);
            tvTime = $(R.id.tv_time);
        }
    }
}
