/*
 * Shows a paged list of cities, fetched from the server, in a RecyclerView inside a
 * SmartRefreshLayout that supports pull-to-refresh and load-more. finishCreateView starts the
 * first request and wires the listeners. onRefresh resets page to 1 and onLoadMore advances it,
 * and both then call loadData. loadData fetches that page with the stored user token, unwraps the
 * nested list and passes it through the data field to finishTask on the main thread. finishTask
 * replaces or extends datas, the list the adapter reads, and then closes the refresh or load-more
 * state.
 */
package com.garvolio.ky.module.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.SoldCityAdapter;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.entity.SoldCityBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.PageUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * *********************************************************************************
 * ｜ 在售城池
 * *********************************************************************************
 */
public class SoldCityFragment extends RxLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    Unbinder unbinder;
    Unbinder unbinder1;
    private SoldCityAdapter mAdapter;
    /**
     * One-based; finishTask treats page 1 as a full replace and any higher page as an append.
     */
    private int page = 1;
    /**
     * Handed to the adapter once, then only cleared and filled in place, so the adapter always
     * reads the current rows.
     */
    private List<SoldCityBean.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * Holds only the latest page from the server and may be null.
     */
    private List<SoldCityBean.DataBeanX.DataBean> data;

    @Override
    public void finishCreateView(Bundle state) {
        // This only starts an asynchronous request; the reply arrives later through the
        // main-thread scheduler, by which time initRecyclerView below has created mAdapter.
        loadData();
        srf.setEnableLoadMoreWhenContentNotFull(false);
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        // page selects which slice of results comes back, and bindToLifecycle drops the
        // subscription when the fragment's lifecycle ends, so no callback touches released views.
        RetrofitHelper.getSoldCityAPI().getSoldCity(SharePreferenceUtil.getStringSP("userToken", "") ,"","",page).
                compose(bindToLifecycle()).map(new Func1<SoldCityBean, List<SoldCityBean.DataBeanX.DataBean>>() {
            @Override
            public List<SoldCityBean.DataBeanX.DataBean> call(SoldCityBean soldCityBean) {
                // If the body or its outer data wrapper is null, this throws inside map, and
                // RxJava routes the exception to the error callback below.
                return soldCityBean.getData().getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SoldCityBean.DataBeanX.DataBean>>() {
            @Override
            public void call(List<SoldCityBean.DataBeanX.DataBean> dataBeen) {
                data = dataBeen;
                finishTask();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.all(throwable.getMessage());
                // A failed load-more asks for the same page again.
                page = PageUtil.failedPage(srf, page);
            }
        });
    }

    @Override
    protected void finishTask() {
        // Page 1 means a first load or a pull-to-refresh: load-more is re-enabled, the refresh
        // spinner stops and the rows are replaced rather than appended.
        if (page == 1){
            srf.setNoMoreData(false);
            srf.finishRefresh();
            datas.clear();
            if (data != null) {
                datas.addAll(data);
            }
            // Attaching the same adapter again makes the RecyclerView rebind every row instead of
            // relying on a change notification.
            recycleView.setAdapter(mAdapter);
        }else {
            if (data != null) {
                datas.addAll(data);
            }
            mAdapter.notifyDataSetChanged();
        }

        // A page holds up to 20 rows, so a short page is taken as the last: 20 rows leaves
        // load-more on, while 7 rows, 0 rows or null turns it off.
        if (data == null || data.size() == 0 || data.size() < 20){
            srf.finishLoadMoreWithNoMoreData();
        }else {
            srf.finishLoadMore();
        }
    }

    @Override
    protected void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SoldCityAdapter(recycleView, datas);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sold_city;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page ++;
        loadData();
    }

}
