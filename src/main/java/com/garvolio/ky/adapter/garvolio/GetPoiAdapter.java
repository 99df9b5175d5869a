/*
 * Lists places, one row per list entry, with a title and an address, and marks at most one row as
 * chosen with a checked box. The chosen row is the position held in the static selectId, which is
 * shared by every instance and is public, but nothing in this class changes it. Binding shows and
 * checks the box only on the row whose position equals selectId and hides it on all others, so a
 * new selectId shows only after rows are bound again.
 */
package com.garvolio.ky.adapter.garvolio;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.GetPoiBean;

import java.util.ArrayList;
import java.util.List;

public class GetPoiAdapter extends AbsRecyclerViewAdapter{
    /**
     * Positions start at 0, so the initial -1 matches no row and no box shows.
     */
    public static int selectId = -1;
    private List<GetPoiBean.DataBeanX.DataBean> items = new ArrayList<>();
    private boolean isClick = true;
    private int i = 1;


    public GetPoiAdapter(RecyclerView recyclerView, List<GetPoiBean.DataBeanX.DataBean> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_poi_list2, parent, false));
    }
    List<Boolean> list = new ArrayList<>();
    private int j;
    @Override
    public void onBindViewHolder(ClickableViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.tvName.setText(items.get(position).getTitle());
            itemViewHolder.tvAddress.setText("" + items.get(position).getAddress());
            Log.d("test", "onBindViewHolder: ------1-----"+selectId);
            if (selectId == position){
                Log.d("test", "onBindViewHolder: -----2------");
                itemViewHolder.imgG.setVisibility(View.VISIBLE);
                itemViewHolder.imgG.setChecked(true);
            }else {
                // Only visibility is reset here; the checked state is left as is and cannot be
                // seen while the box is hidden.
                itemViewHolder.imgG.setVisibility(View.GONE);
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    /**
     * Static, so holders keep no reference to the adapter; imgG is public so code outside the
     * holder can reach the box.
     */
    public static class ItemViewHolder extends ClickableViewHolder {
        TextView tvName;
        TextView tvAddress;
        public
        CheckBox imgG;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = $(R.id.tv_name);
            tvAddress = $(R.id.tv_address);
            imgG = $(R.id.img_g);

        }
    }
}
