/*
 * Shows the picture or pictures of one opened red packet, in one of two modes picked from the type
 * code and the wishOrNormal label. In list mode (type 3 or 10, or the label "normal") there is one
 * row per URL in imgUrls. In single mode (type 4) getItemCount reports one row and binding loads
 * the image from the packet object. getItemCount and onBindViewHolder test the same first
 * condition, so the mode that decides the row count also decides where each image comes from.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.OpenRedPacketBean;

import java.util.ArrayList;
import java.util.List;

public class RedpacketInfoImgAdapter extends AbsRecyclerViewAdapter {
    private OpenRedPacketBean.DataBeanX.DataBean packet;
    private boolean isClick = true;
    public static int selectId = -1;
    private int i = 1;
    List<Boolean> list = new ArrayList<>();
    private int j;
    /**
     * Because the packet constructor leaves this list empty, list mode with that constructor
     * yields zero rows; type 3 gives a count of 0, for example.
     */
    ArrayList<String> imgUrls = new ArrayList<>();
    private int type;
    private static final String TAG = "RedpacketInfoImgAdapter";
    private String wishOrNormal;

    /**
     * With this constructor, wishOrNormal stays null and imgUrls stays an empty list.
     */
    public RedpacketInfoImgAdapter(RecyclerView recyclerView, OpenRedPacketBean.DataBeanX.DataBean packet, int type) {
        super(recyclerView);
        this.packet = packet;
        this.type = type;
    }

    /**
     * With this constructor, packet stays null.
     */
    public RedpacketInfoImgAdapter(RecyclerView recyclerView, ArrayList<String> imgUrls, int type,String wishOrNormal) {
        super(recyclerView);
        this.imgUrls = imgUrls;
        this.type = type;
        this.wishOrNormal=wishOrNormal;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_image2, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            Log.d(TAG, "onBindViewHolder: -----1---");
            // The first branch wins, so type 4 with the label "normal" still loads from imgUrls
            // and not from the packet.
            if (type == 3||"normal".equals(wishOrNormal)||type == 10) {
                Log.d(TAG, "onBindViewHolder: ----2----"+imgUrls.get(i));
                RequestOptions options1 = new RequestOptions().centerCrop()
                        .transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(getContext()).load(imgUrls.get(i)).apply(options1).into(viewHolder.ivImg);
            }else if (type == 4||"wish".equals(wishOrNormal)) {
                // This branch reads the picture from the packet, so it depends on the packet
                // constructor. With type 4 the count is one, so it runs only for position 0.
                Glide.with(getContext()).load(packet.getGRedPacketsModel().getPacketsImg()).into(viewHolder.ivImg);
            }
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // This is the same first test as in the bind step, which keeps the row count and the image
        // source in step.
        if (type == 3||"normal".equals(wishOrNormal)||type == 10) {
            if (imgUrls != null) {
                Log.d(TAG, "getItemCount: -----"+imgUrls.size());
                return imgUrls.size();
            }
            return 0;
        }else if (type == 4){
            return  1;
        }
        return 0;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        ImageView ivImg = $(R.id.iv_img);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
