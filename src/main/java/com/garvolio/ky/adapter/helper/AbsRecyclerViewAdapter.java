package com.garvolio.ky.adapter.helper;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's list adapters. Subclasses call bindContext in onCreateViewHolder and
 * super.onBindViewHolder at the end of onBindViewHolder, which makes the row clickable.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    private Context context;

    private OnItemClickListener itemClickListener;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A tap on the row goes to the listener set at the time of the tap, if any.
     */
    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks a view of the row up by id. It only needs itemView, so subclasses can call it in
         * field initializers.
         */
        public <T extends View> T $(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
