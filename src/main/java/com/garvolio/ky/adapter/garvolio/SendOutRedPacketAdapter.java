/*
 * Lists the red packets the user has sent out. Every row gets the sender's avatar, name, packet
 * count and content text, while the picture and the extra views depend on the packet type. Type 3
 * shows the first picture from a comma-separated image list along with the count row. Type 4 shows
 * a single picture and the wish label instead of the count.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.SendOutRedPacketBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class SendOutRedPacketAdapter extends AbsRecyclerViewAdapter {

    private final List<SendOutRedPacketBean.DataBeanX.DataBean.GRedPacketsModelsBean> items;
    public SendOutRedPacketAdapter(RecyclerView recyclerView, List<SendOutRedPacketBean.DataBeanX.DataBean.GRedPacketsModelsBean> packets) {
        super(recyclerView);
        items=packets;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new SendOutRedPacketAdapter.ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_send_out_redpacket, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof SendOutRedPacketAdapter.ItemViewHolder) {
            final SendOutRedPacketAdapter.ItemViewHolder viewHolder = (SendOutRedPacketAdapter.ItemViewHolder) holder;

            // The avatar is loaded without a placeholder or crop options.
            Glide.with(getContext()).load(items.get(i).getUserImg()).into(viewHolder.imgUser);

            if (items.get(i).getPacketsType() ==3) {
                // A null image list clears imgAdv, which cancels any pending load and removes a
                // picture left over from a recycled row.
                if (items.get(i).getPacketsImgList() != null) {
                // The string is trimmed, stripped of all spaces and then split on commas. For
                // example, " a.jpg, b.jpg " becomes [a.jpg, b.jpg], and only a.jpg is loaded.
                List<String> list = Arrays.asList(items.get(i).getPacketsImgList().trim().replace(" ", "").split(","));
                         // The picture is cropped to fill, then its corners are rounded by 8
                         // pixels.
                         RequestOptions options1 = new RequestOptions().centerCrop()
                        .transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(getContext()).load(list.get(0)).apply(options1).into(viewHolder.imgAdv);
                } else {
                    Glide.with(getContext()).clear(viewHolder.imgAdv);
                }
                // Type 3 shows the count row and hides the wish label, and type 4 does the
                // opposite. Setting both views keeps recycled rows consistent.
                viewHolder.llNum.setVisibility(View.VISIBLE);
                viewHolder.tvWish.setVisibility(View.GONE);
           
            }else if (items.get(i).getPacketsType() ==4) {
                viewHolder.llNum.setVisibility(View.GONE);
                viewHolder.tvWish.setVisibility(View.VISIBLE);
                RequestOptions options1 = new RequestOptions().centerCrop()
                        .transforms(new CenterCrop(), new RoundedCorners(8));
                // Type 4 loads its single picture from getPacketsImg() with the same crop and
                // 8-pixel corners.
                Glide.with(getContext()).load(items.get(i).getPacketsImg()).apply(options1).into(viewHolder.imgAdv);
            }

            // These text fields are set for every type, and concatenation turns null values into
            // the text "null".
            viewHolder.tvName.setText(""+items.get(i).getUserName());
            viewHolder.tvNum.setText(""+items.get(i).getPacketsNum());
            viewHolder.tvContent.setText(""+items.get(i).getPacketsContent());
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return items != null ? items.size() : 0;
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter instance. Its field
     * initializers run after super(itemView) returns.
     */
    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvNum=$(R.id.tv_num);
        TextView tvName=$(R.id.tv_name);
        CircleImageView imgUser=$(R.id.img_user);
        ImageView imgAdv=$(R.id.img_adv);
        TextView tvWish=$(R.id.tv_wish);
        LinearLayout llNum=$(R.id.ll_num);
        TextView tvContent=$(R.id.tv_content);
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
