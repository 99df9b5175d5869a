/*
 * Shows a paged list of the red packets the user has sent, together with a total amount and a
 * people count. loadData asks the API for the current page using the saved user token, keeps the
 * inner data object of the reply, and then calls finishTask on the main thread to fill the two
 * text views and the list and to set the load-more state. The shared page field ties these
 * together: onRefresh sets it to 1 so the list is replaced, and onLoadMore raises it so the next
 * result is appended. Tapping a packet of type 3 or 4 opens its detail screen.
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
import com.garvolio.ky.adapter.garvolio.SendOutRedPacketAdapter;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.base.RxLazyFragment;
import com.garvolio.ky.entity.SendOutRedPacketBean;
import com.garvolio.ky.module.activity.RedPacketInfoActivity;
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
 * Serves as both the refresh listener and the load-more listener of srf; both callbacks change
 * page and then call loadData.
 */
public class SendOutRedPacketFragment extends RxLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_send_out_total_money)
    TextView tvSendOutTotalMoney;
    @BindView(R.id.tv_effect_people_count)
    TextView tvEffectPeopleCount;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    Unbinder unbinder;
    Unbinder unbinder1;
    private int page = 1;
     /**
      * The accumulated rows of every page loaded so far; the adapter is built on this same list,
      * so adding to it changes what the adapter shows.
      */
     private List<SendOutRedPacketBean.DataBeanX.DataBean.GRedPacketsModelsBean> datas = new ArrayList<>();
    /**
     * The most recent page reply; finishTask reads it for the totals and the new rows.
     */
    private SendOutRedPacketBean.DataBeanX.DataBean data;
    private SendOutRedPacketAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_send_out_redpacket;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // 在这里完成界面数据的一切初始化工作
        loadData();
        srf.setOnLoadMoreListener(this);
        srf.setOnRefreshListener(this);
        // Keeps load-more from firing while the rows do not yet fill the screen.
        srf.setEnableLoadMoreWhenContentNotFull(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is only attached to the RecyclerView in finishTask, once the first page has
        // arrived.
        mAdapter = new SendOutRedPacketAdapter(recycleView, datas);
    }

    @Override
    protected void loadData() {
        // 在这里实现Fragment数据的缓加载
        RetrofitHelper.getSendOutRedPacketAPI()
                .getSendOutRedPacket(SharePreferenceUtil.getStringSP("userToken", ""), "", "", page)
                .compose(bindToLifecycle())
                .map(bean -> bean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Must be stored before finishTask, which reads this field rather than taking
                    // a parameter.
                    this.data = data;
                    finishTask();
                }, e -> {
                    LogUtil.all(e.getMessage());
                    // A failed load-more asks for the same page again.
                    page = PageUtil.failedPage(srf, page);
                });
    }

    @Override
    protected void finishTask() {
        // Concatenating with "" turns the value into text, so a numeric value is not read as a
        // string resource id by setText.
        tvSendOutTotalMoney.setText("" + data.getMoney());
        tvEffectPeopleCount.setText("" + data.getNum());
        // Page 1 replaces the rows, which covers the first load and every pull-to-refresh; later
        // pages append to them.
        if (page == 1) {
            srf.finishRefresh();
            datas.clear();
            if (data.getGRedPacketsModels() != null) {
                datas.addAll(data.getGRedPacketsModels());
            }
            // Setting the adapter again rebinds the whole list from the cleared and refilled
            // datas.
            recycleView.setAdapter(mAdapter);
        } else {
            if (data.getGRedPacketsModels() != null) {
                datas.addAll(data.getGRedPacketsModels());
            }
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer than 20 rows is treated as the last one: 7 rows stops load-more, while
        // exactly 20 leaves it enabled for another page.
        if (data.getGRedPacketsModels() == null || data.getGRedPacketsModels().size() == 0
                || data.getGRedPacketsModels().size() < 20) {
            srf.finishLoadMoreWithNoMoreData();
        } else {
            srf.finishLoadMore();
        }
        //页面点击监听
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
                // Type 3 opens the detail screen as "normal" and type 4 opens it as "wish", both
                // with packetType 11; rows of any other type do nothing when tapped.
                if (datas.get(position).getPacketsType()==3) {
                    startActivity(new Intent(getContext(), RedPacketInfoActivity.class)
                            .putExtra("packetType", 11)
                            .putExtra("wishOrnormal","normal")
                            .putExtra("packetId", datas.get(position).getId()));
                } else if (datas.get(position).getPacketsType()==4){
                    startActivity(new Intent(getContext(), RedPacketInfoActivity.class)
                            .putExtra("packetType", 11)
                            .putExtra("wishOrnormal","wish")
                            .putExtra("packetId", datas.get(position).getId()));
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes finishTask clear the list instead of appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request is sent, so loadData asks for the next page.
        ++page;
        loadData();
    }

}
