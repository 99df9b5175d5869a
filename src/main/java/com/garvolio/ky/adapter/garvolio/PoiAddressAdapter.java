/*
 * Lists Tencent location points of interest, showing each one's name and address in a row. Each
 * row has a checkbox view that is visible only on the row whose position equals the shared
 * selectId. The selection lives in the static selectId, which the bind step reads, so code that
 * changes it must refresh the list for the checkbox to move.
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
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;
import java.util.List;

public class PoiAddressAdapter extends AbsRecyclerViewAdapter {

    private List<TencentPoi> items = new ArrayList<>();
    private boolean isClick = true;
    /**
     * Static, so one value is shared by every instance of this adapter. The value -1 matches no
     * position, so no row shows the checkbox.
     */
    public static int selectId = -1;
    private int i = 1;
    List<Boolean> list = new ArrayList<>();
    private int j;

    public PoiAddressAdapter(RecyclerView recyclerView, List<TencentPoi> items) {
        super(recyclerView);
        this.items = items;
    }


    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
       this.bindContext(context);
        return new ItemViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.item_poi_list, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // The name is set directly, while the address goes through concatenation, so a
                // null address becomes the text "null".
                viewHolder.tvName.setText(items.get(i).getName());
                viewHolder.tvAddress.setText(""+items.get(i).getAddress());
            // Both branches set visibility because holders are recycled, and a checkbox shown for
            // an earlier position would otherwise remain. For example, with selectId 2 only
            // position 2 shows it.
            if (selectId == i) {
                viewHolder.imgG.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgG.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ItemViewHolder extends ClickableViewHolder {
        TextView tvName = $(R.id.tv_name);
        TextView tvAddress = $(R.id.tv_address);
        public CheckBox imgG = $(R.id.img_g);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
