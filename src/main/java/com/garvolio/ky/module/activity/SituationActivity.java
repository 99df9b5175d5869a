/*
 * Shows a paged list of situation entries for the packet id passed in the launch intent, with
 * pull-to-refresh and load-more. initViews reads the id and builds the adapter over the shared
 * datas list, then issues the first request. A refresh resets page to 1 and a load-more increments
 * it, and both then call loadData. Each response stores one page in data, and finishTask merges it
 * into datas: page 1 replaces the list and later pages are appended. When datas ends up empty, an
 * empty-state layout is shown in place of the list.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.SituationAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.SituationBean;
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

public class SituationActivity extends RxBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "SituationActivity";
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;

    /**
     * Latest page returned by the server; finishTask reads it, and it may be null.
     */
    private List<SituationBean.DataBeanX.DataBean> data;
    /**
     * Page number sent with each request, starting at 1; page 1 means the list is rebuilt from
     * scratch.
     */
    private int page = 1;

    private SituationAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<SituationBean.DataBeanX.DataBean> datas = new ArrayList<>();
    private int id;


    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, and that 0 is then sent as the id.
        id = intent.getIntExtra("packetId", 0);

        initRecyclerView();
        loadData();

        // Load-more stays off while the list does not fill the screen.
        srf.setEnableLoadMoreWhenContentNotFull(false);
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_situation;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // The token and the current page are read when the request is built. bindToLifecycle ends
        // the subscription with the activity lifecycle. The network call runs on the io thread and
        // results arrive on the main thread.
        RetrofitHelper.getSituationAPI().getSituation(SharePreferenceUtil.getStringSP("userToken", ""
        ), "", "", page, id)
                .compose(bindToLifecycle())
                .map(situationBean -> situationBean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<SituationBean.DataBeanX.DataBean> data) -> {
                    this.data = data;
                    Log.d(TAG, "loadData: ---------" + this.data);
                    Log.d(TAG, "loadData: -----datas------" + datas);
                    finishTask();
                }, e -> {
                    LogUtil.all(e.getMessage());
                    // A failed load-more asks for the same page again.
                    page = PageUtil.failedPage(srf, page);
                });
    }

    @Override
    public void finishTask() {
        // setNoMoreData(false) turns load-more back on after an earlier end of list, and setting
        // the adapter again makes the list redraw from the refilled datas.
        if (page == 1) {
            srf.setNoMoreData(false);
            srf.finishRefresh();
            datas.clear();
            if (data != null) {
                datas.addAll(data);
            }
            mRecyclerView.setAdapter(mAdapter);
        } else if (data != null) {
            datas.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer than 20 items counts as the last page. For example, a page of 12 ends
        // load-more, while a page of exactly 20 lets the next pull request page + 1.
        if (data == null || data.size() == 0 || data.size() < 20) {
            srf.finishLoadMoreWithNoMoreData();
        } else {
            srf.finishLoadMore();
        }
        Log.d(TAG, "loadData: -----datas------" + datas);
        Log.d(TAG, "finishTask: ---------" + datas);
        // The empty-state check uses the merged list, so an empty later page still leaves earlier
        // items visible.
        if (datas == null || datas.isEmpty()) {
            llNoMessage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        } else {
            Log.d(TAG, "finishTask: ---------------");
            llNoMessage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is attached to the RecyclerView only in finishTask, on page 1.
        mAdapter = new SituationAdapter(mRecyclerView, datas);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }
}
