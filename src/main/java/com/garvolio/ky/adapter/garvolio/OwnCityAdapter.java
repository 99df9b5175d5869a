/*
 * Shows a list of city ownership records, one row per entry, with the city address and the owner's
 * price after a yuan sign. onCreateViewHolder inflates the owned-city row, and onBindViewHolder
 * copies the two fields for the given position into it.
 */
package com.garvolio.ky.adapter.garvolio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.entity.MyCityBean;

import java.util.List;

public class OwnCityAdapter extends AbsRecyclerViewAdapter {
    /**
     * This is final and holds the list exactly as passed in, without a copy.
     */
    private final List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean> items;

    public OwnCityAdapter(RecyclerView recyclerView, List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean> items) {
        super(recyclerView);
        this.items=items;
    }

    @NonNull
    @Override
    public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final Context context = viewGroup.getContext();
        bindContext(context);
        return new OwnCityAdapter.ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_owned_city, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClickableViewHolder holder, int i) {
        if (holder instanceof OwnCityAdapter.ItemViewHolder) {
            final OwnCityAdapter.ItemViewHolder viewHolder = (OwnCityAdapter.ItemViewHolder) holder;
            // The empty-string concatenation turns a null address into the text "null".
            viewHolder.tvCity.setText(""+items.get(i).getCityAddress());
            // The price is appended directly after the currency sign with no formatting, so the
            // displayed text is the sign followed by whatever the price's string form is.
            viewHolder.tvMoney.setText("￥"+items.get(i).getOwnerPrice());
        }
        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list passed in was null.
        return items != null ? items.size() : 0;
    }

    public class ItemViewHolder extends ClickableViewHolder {
        TextView tvCity=$(R.id.tv_city);
        TextView tvMoney=$(R.id.tv_money);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
