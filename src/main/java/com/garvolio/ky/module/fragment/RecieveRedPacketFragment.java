/*
 * Shows a paged list of red packets the user has received, plus the received total and the current
 * wallet balance, and opens a detail screen when an entry is tapped. Pull-to-refresh resets the
 * page counter to 1 and load-more increments it, and both then call loadData. On success, loadData
 * stores the response and calls finishTask, which either replaces or appends rows in the shared
 * datas list that the adapter renders. The RecyclerView must be initialised before the first load,
 * because finishTask relies on mAdapter.
 */
package com.garvolio.ky.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.ReceivedRedPacketAdapter;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.entity.ReceivedRedPacketBean;
import com.garvolio.ky.module.activity.RedPacketInfoActivity2;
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
 * Description：收到的红包
 */
public class RecieveRedPacketFragment extends RxLazyFragment implements OnLoadMoreListener, OnRefreshListener, AbsRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.tv_recieve_total_money)
    TextView tvRecieveTotalMoney;
    @BindView(R.id.tv_wallet_total_money)
    TextView tvWalletTotalMoney;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    /**
     * One-based page number sent to the server. It is 1 for a fresh or refreshed list and higher
     * for each load-more.
     */
    private int page = 1;
    /**
     * The backing list that is handed to the adapter at construction. finishTask mutates it in
     * place and never replaces it, so the adapter keeps seeing the same list.
     */
    private List<ReceivedRedPacketBean.DataBeanX.DataBean.GUserReceivePacketsModelsBean> datas = new ArrayList<>();
    private ReceivedRedPacketAdapter mAdapter;
    /**
     * The most recent response payload; finishTask reads totals and rows from it.
     */
    private ReceivedRedPacketBean.DataBeanX.DataBean data;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recieve_redpacket;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Runs before loadData so that mAdapter exists by the time the response reaches
        // finishTask.
        initRecyclerView();
        loadData();
        srf.setEnableLoadMoreWhenContentNotFull(false);//没填满不可以上拉
        srf.setOnRefreshListener(this);
        srf.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        // Sends the stored user token, two empty filter strings and the current page.
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The network call runs
        // on an IO thread and results are delivered on the main thread, where views can be
        // updated.
        RetrofitHelper.getReceivedRedPacketAPI()
                .getReceivedRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", page)
                .compose(bindToLifecycle())
                .map(bean -> bean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> {
                    this.data = dataBean;
                    finishTask();
                }, e -> {
                    LogUtil.all(e.getMessage());
                    // A failed load-more asks for the same page again.
                    page = PageUtil.failedPage(srf, page);
                });
    }

    @Override
    protected void finishTask() {
        // Concatenating with an empty string turns each amount into text before it is shown.
        tvRecieveTotalMoney.setText("" + data.getAddMoney());
        tvWalletTotalMoney.setText("" + data.getNowMoney());

        // Page 1 discards the old rows and reattaches the adapter; later pages append and only
        // notify the existing adapter.
        if (page == 1) {
            // Re-enables load-more after an earlier page may have switched it off with
            // finishLoadMoreWithNoMoreData.
            srf.setNoMoreData(false); //恢复上拉状态
            srf.finishRefresh();
            datas.clear();
            if (data.getGUserReceivePacketsModels() != null) {
                datas.addAll(data.getGUserReceivePacketsModels());
            }
            recycleView.setAdapter(mAdapter);
        } else {
            if (data.getGUserReceivePacketsModels() != null) {
                datas.addAll(data.getGUserReceivePacketsModels());
            }
            mAdapter.notifyDataSetChanged();
        }

        //数据不是空 用户列表数据不能空 且加载数量大于等于20条（每页容量20）
        if (data.getGUserReceivePacketsModels() == null || data.getGUserReceivePacketsModels().size() == 0 || data.getGUserReceivePacketsModels().size() < 20) {
            srf.finishLoadMoreWithNoMoreData();
        } else {
            srf.finishLoadMore();
        }
    }

    @Override
    protected void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ReceivedRedPacketAdapter(recycleView, datas);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before the request, so the next response lands in the else branch of
        // finishTask and is appended.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
        // Types 1, 2 and 5 pass only the type and id. Type 3 adds "normal" and type 4 adds "wish"
        // under wishOrnormal. Any other type opens nothing.
        if (datas.get(position).getPacketsType() == 1) {
            startActivity(new Intent(getContext(), RedPacketInfoActivity2.class)
                    .putExtra("packetType", 1)
                    .putExtra("packetId", datas.get(position).getId()));
        } else if (datas.get(position).getPacketsType() == 3) {
            startActivity(new Intent(getContext(), RedPacketInfoActivity2.class)
                    .putExtra("packetType", 3)
                    .putExtra("wishOrnormal", "normal")
                    .putExtra("packetId", datas.get(position).getId()));
        } else if (datas.get(position).getPacketsType() == 4) {
            startActivity(new Intent(getContext(), RedPacketInfoActivity2.class)
                    .putExtra("packetType", 4)
                    .putExtra("wishOrnormal", "wish")
                    .putExtra("packetId", datas.get(position).getId()));
        } else if (datas.get(position).getPacketsType() == 2) {
            startActivity(new Intent(getContext(), RedPacketInfoActivity2.class)
                    .putExtra("packetType", 2)
                    .putExtra("packetId", datas.get(position).getId()));
        }else if (datas.get(position).getPacketsType() == 5) {
            startActivity(new Intent(getContext(), RedPacketInfoActivity2.class)
                    .putExtra("packetType", 5)
                    .putExtra("packetId", datas.get(position).getId()));
        }
    }
}
