/*
 * Shows a list of the user's owned cities in a vertical RecyclerView. Tapping a row opens
 * ChangePriceActivity with that city's address and its sell price as a double.
 */
package com.garvolio.ky.module.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.OwnCityAdapter;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.entity.MyCityBean;
import com.garvolio.ky.module.activity.ChangePriceActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The city list arrives through the list constructor, which hands it on in the fragment's
 * arguments, so a fragment the system restores through the no-argument constructor has it too; the
 * lint check is suppressed for the list constructor.
 */
@SuppressLint("ValidFragment")
public class OwnedCityFragment extends RxLazyFragment implements AbsRecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    Unbinder unbinder;
    /**
     * Read back from the arguments in finishCreateView. Adapter positions index straight into it,
     * since the adapter is built on this same list.
     */
    private List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean> data;

    public OwnedCityFragment() {
    }

    @SuppressLint("ValidFragment")
    public OwnedCityFragment(List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean> gCityOwnerModels) {
        Bundle arguments = new Bundle();
        // The cast needs the list's runtime class to be Serializable, or it throws
        // ClassCastException.
        arguments.putSerializable("cities", (Serializable) gCityOwnerModels);
        setArguments(arguments);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_owned_city;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Needs arguments holding "cities". A fragment built with the no-argument constructor and
        // given no arguments has none here.
        data = (List<MyCityBean.DataBeanX.DataBean.GCityOwnerModelsBean>) getArguments().getSerializable("cities");
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        OwnCityAdapter ownCityAdapter = new OwnCityAdapter(recycleView, data);
        recycleView.setAdapter(ownCityAdapter);
        ownCityAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
        // parseDouble turns a sell price of "12.5" into 12.5 for the "price" extra; a non-numeric
        // string throws NumberFormatException, and null throws NullPointerException.
        startActivity(new Intent(getContext(), ChangePriceActivity.class).putExtra("address", data.get(position).getCityAddress()).putExtra("price", Double.parseDouble(data.get(position).getSellOwnerPrice())));
    }
}
