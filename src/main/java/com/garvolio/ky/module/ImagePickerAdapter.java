/*
 * Keeps a private copy of the chosen pictures and shows it in a RecyclerView. setImages replaces
 * the copy and redraws, and getImages hands out another copy, so outside code changes the grid
 * only through setImages. getItemCount decides whether the extra slot exists, and onBindViewHolder
 * recognises it as the position just past the last picture.
 */
package com.garvolio.ky.module;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolio.ky.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen pictures. While fewer than maxImgCount are chosen, an add tile follows them;
 * a tap on it reports position -1 (IMAGE_ITEM_ADD), a tap on a picture its index. The pictures are
 * shown with the ImageLoader installed in ImagePicker (the application installs GlideImageLoader).
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Reported instead of a position, so the listener can tell the add tile apart from picture 0
     * and the pictures after it.
     */
    private static final int ITEM_ADD = -1;

    private Context context;

    private List<ImageItem> images;

    private int maxImgCount;

    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // Copied so that later changes to the caller's list do not reach the grid without a
        // redraw; a null list throws NullPointerException here.
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * The chosen pictures, without the add tile.
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(images);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        final int clickPosition;
        // Position equals the size only when getItemCount added the extra slot: with maxImgCount 9
        // and 3 pictures the count is 4, and position 3 is the add tile.
        if (position == images.size()) {
            clickPosition = ITEM_ADD;
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
        } else {
            clickPosition = position;
            // The cast requires the adapter to be built with an Activity context; any other
            // Context type throws ClassCastException on the first picture.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, images.get(position).path, holder.ivImg, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // At or above the limit no tile is added: with maxImgCount 3 and 3 pictures the count
        // stays 3.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_picker_img);
        }
    }
}
