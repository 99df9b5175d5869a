/*
 * Shows a one-shot ranking list. initViews wires the RecyclerView to a RankAdapter over the shared
 * datas list and then calls loadData. loadData fetches the ranking with the stored user token, and
 * finishTask refreshes the adapter and toggles the empty view. The request runs on an io thread
 * and its result arrives on the main thread, so datas is changed only from the UI thread. There is
 * no paging or refresh, and each successful load appends to datas.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.RankAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.RankBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现排行榜: users ranked by the money they withdrew, the first with a cup.
 */
public class RankActivity extends RxBaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so new rows appear only after
     * notifyDataSetChanged runs in finishTask.
     */
    private List<RankBean.DataBeanX.DataBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new RankAdapter(mRecyclerView, datas));
        loadData();
    }

    @Override
    public void loadData() {
        // The sign and requestTime arguments are sent empty. bindToLifecycle ties the subscription
        // to this activity's lifecycle.
        RetrofitHelper.getRankingAPI().getRanking(SharePreferenceUtil.getStringSP("userToken", ""), "", "")
                .compose(bindToLifecycle())
                .map(rankBean -> rankBean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lists -> {
                    datas.addAll(lists);
                    finishTask();
                }, throwable -> {
                    // On failure only the message is logged, and the list and the empty view stay
                    // as they were.
                    LogUtil.all(throwable.getMessage());
                });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishTask() {
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // Visibility is worked out from the whole list; for example, an empty reply on the first
        // load shows the empty view.
        findViewById(R.id.rl_no_message).setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
