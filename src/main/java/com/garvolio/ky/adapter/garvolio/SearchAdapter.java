/*
 * Shows search results as rows with a title and an address, using the same row layout as the
 * point-of-interest list. A checkbox view on each row is visible only at the position stored in
 * the static selectId. That field is shared by all instances of this adapter and is separate from
 * the one in PoiAddressAdapter.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends AbsRecyclerViewAdapter {
    private final List<SearchBean.DataBeanX.DataBean> items;
   private boolean isClick = true;
    /**
     * The value -1 matches no position, so no row is marked until the field is set. Changing it
     * needs a list refresh before rows update.
     */
    public static int selectId = -1;
    private int i = 1;
    List<Boolean> list = new ArrayList<>();
    private int j;

    public SearchAdapter(RecyclerView recyclerView,List<SearchBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items=items;

    }


    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_poi_list, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The title is set directly, while the address is concatenated, so a null address
            // shows as "null".
            viewHolder.tvName.setText(items.get(i).getTitle());
            viewHolder.tvAddress.setText(""+items.get(i).getAddress());
            // Visibility is set in both branches so a recycled row does not keep the checkbox from
            // its previous position. With selectId 0, only the first row shows it.
            if (SearchAdapter.selectId == i) {
                viewHolder.imgG.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgG.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list.
        return items != null ? items.size() : 0;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        TextView tvName = $(R.id.tv_name);
        TextView tvAddress = $(R.id.tv_address);
        public CheckBox imgG= $(R.id.img_g);
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
