/*
 * Paged list of the user's purchase records with pull-to-refresh and load-more. A refresh resets
 * the page counter and a load-more increments it; each then calls loadData. loadData stores the
 * fetched page in data, and finishTask merges it into datas, the list the adapter reads.
 * finishTask then sets the end-of-list state and switches between the list and the empty-state
 * layout.
 */
package com.garvolio.ky.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.BuyRecordAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.BuyRecordBean;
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

public class BuyRecordActivity extends RxBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "BuyRecordActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_no_message)
    RelativeLayout rlNoMessage;
    /**
     * One-based page number sent with each request: set to 1 by refresh and incremented by
     * load-more.
     */
    private int page = 1;
    private BuyRecordAdapter mAdapter;
    /**
     * Accumulated records for all loaded pages. The adapter holds this same list, so it is changed
     * in place and never reassigned.
     */
    private List<BuyRecordBean.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * Most recent page from the server; may be null, which finishTask treats as no new rows.
     */
    private List<BuyRecordBean.DataBeanX.DataBean> data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Calling this before initRecyclerView is fine: the result is delivered on the main thread
        // after initViews returns, so mAdapter exists by the time finishTask runs.
        loadData();
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);
        // Load-more is not triggered when the rows do not fill the screen.
        srf.setEnableLoadMoreWhenContentNotFull(false);

        initRecyclerView();

    }

    @Override
    public void loadData() {
        // The token comes from shared preferences, empty if absent. Only the inner record list is
        // passed on. A failure finishes the spinners, puts the page back and tells the user;
        // finishTask is not called.
        RetrofitHelper.getBuyRecordAPI().getBuyRecord(SharePreferenceUtil.getStringSP("userToken", "")
                , "", "", page)
                .compose(bindToLifecycle())
                .map(buyRecordBean -> buyRecordBean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lists -> {
                            this.data = lists;
                            finishTask();
                        }
                        , (Throwable throwable) -> {
                            LogUtil.all(throwable.getMessage());
                            // A failed load-more asks for the same page again.
                            page = PageUtil.failedPage(srf, page);
                        }
                );
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishTask() {
        // Page 1 replaces the list, and setAdapter makes the RecyclerView rebind from scratch.
        if (page == 1) {
            // Clears a no-more-data state left by an earlier short page so load-more works again
            // after a refresh.
            srf.setNoMoreData(false);
            srf.finishRefresh();
            datas.clear();
            if (data != null) {
                datas.addAll(data);
            }
            mRecyclerView.setAdapter(mAdapter);
            Log.d(TAG, "finishTask: -------"+datas.size());
        } else if (data != null) {
            datas.addAll(data);
            mAdapter.notifyDataSetChanged();
            Log.d(TAG, "finishTask: -------"+datas.size());
        }

        // Pages are taken to hold 20 rows, so a shorter page ends the list. Example: 20 rows
        // returned leaves load-more on; 7 rows or null marks no more data.
        if (data == null || data.size() == 0 || data.size() < 20) { //完成加载并标记没有数据
            srf.finishLoadMoreWithNoMoreData();

        } else {
            srf.finishLoadMore();

        }

        // Shows the empty-state layout in place of the list when no record has been loaded on any
        // page.
        if (datas.isEmpty()) {
            Log.d(TAG, "finishTask: ----isEmpty---"+datas.size());
            rlNoMessage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            rlNoMessage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built over datas, so later changes to that list show up after a notify or
        // setAdapter.
        mAdapter = new BuyRecordAdapter(mRecyclerView, datas);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; the error path in loadData decides what page is
        // kept if it fails.
        page++;
        loadData();
    }


}
