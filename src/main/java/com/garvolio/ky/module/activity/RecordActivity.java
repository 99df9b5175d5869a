/*
 * Pages through the user's withdrawal history. initViews makes this activity the refresh layout's
 * listener and builds the adapter over datas. onRefresh resets page to 1 and onLoadMore advances
 * it, and both then call loadData. loadData fetches that page and hands it to finishTask through
 * the data field. finishTask merges the page into datas and tells the refresh layout whether more
 * pages remain. page is shared state: loadData reads it, and the error path may roll it back
 * through PageUtil.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.WithDrawalRecordAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.WithdrawalRecordBean;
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
import rx.schedulers.Schedulers;

/**
 * 提现记录: the user's withdrawals, 20 a page, with pull-to-refresh and load-more.
 */
public class RecordActivity extends RxBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout srf;
    private RecyclerView mRecyclerView;
    private RelativeLayout rlNoMessage;
    /**
     * One-based number of the last requested page; loadData sends it as the page query.
     */
    private int page = 1;
    private WithDrawalRecordAdapter mAdapter;
    /**
     * Backing list of the adapter, holding every loaded page; data below holds only the latest
     * page until finishTask merges it.
     */
    private List<WithdrawalRecordBean.DataBeanX.DataBean.GUserWithdrawalsModelsBean> datas = new ArrayList<>();
    private List<WithdrawalRecordBean.DataBeanX.DataBean.GUserWithdrawalsModelsBean> data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        srf = findViewById(R.id.srf);
        mRecyclerView = findViewById(R.id.recyclerView);
        rlNoMessage = findViewById(R.id.rl_no_message);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);
        // Load-more is turned off while the rows don't fill the screen, so a pull does not extend
        // a short list.
        srf.setEnableLoadMoreWhenContentNotFull(false);
        // The adapter must exist before loadData, because finishTask calls notifyDataSetChanged on
        // mAdapter.
        initRecyclerView();
        loadData();
    }

    @Override
    public void loadData() {
        // Requests the current page with the stored token, sending sign and requestTime empty; the
        // mapped list holds that page's records.
        RetrofitHelper.getWithdrawalRecordAPI().getWithdrawalRecord(SharePreferenceUtil.getStringSP("userToken", ""), "", "", page)
                .compose(bindToLifecycle())
                .map(recordBean -> recordBean.getData().getData().getGUserWithdrawalsModels())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lists -> {
                    this.data = lists;
                    finishTask();
                }, throwable -> {
                    LogUtil.all(throwable.getMessage());
                    // A failed load-more asks for the same page again.
                    page = PageUtil.failedPage(srf, page);
                });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishTask() {
        // Page 1 replaces the list, later pages append; a page shorter than 20 is the last one.
        if (page == 1) {
            // Clearing the no-more-data flag turns load-more back on after an earlier last page,
            // so paging works again after a refresh.
            srf.setNoMoreData(false);
            srf.finishRefresh();
            datas.clear();
        }
        datas.addAll(data);
        mAdapter.notifyDataSetChanged();
        // For example, a page of 20 rows leaves load-more open for the next page, while 7 rows
        // marks the end. A full final page costs one more request, which comes back with fewer
        // than 20 rows.
        if (data.size() < 20) {
            srf.finishLoadMoreWithNoMoreData();
        } else {
            srf.finishLoadMore();
        }
        rlNoMessage.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        // Exactly one of the list and the empty view is shown, chosen by whether any row is loaded
        // across all pages.
        mRecyclerView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new WithDrawalRecordAdapter(mRecyclerView, datas, 0);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes finishTask replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; the error path in loadData may step it back.
        page++;
        loadData();
    }
}
