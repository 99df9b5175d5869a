/*
 * Lists the user's messages page by page, with pull-to-refresh and load-more. Each request carries
 * the stored token and the current page number. finishTask then replaces the list on page 1 or
 * appends to it otherwise, decides whether more pages can load, and switches between the list and
 * an empty placeholder. page is shared state: onRefresh resets it to 1, onLoadMore advances it
 * before loading, and the failure path passes it to PageUtil.
 */
package com.garvolio.ky.module.activity;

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
import com.garvolio.ky.adapter.garvolio.Messagedapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.MessageBean;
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
 * 我的消息
 */

public class MyMessageActivity extends RxBaseActivity implements OnRefreshListener,OnLoadMoreListener {

    private static final String TAG ="MyMessageActivity" ;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @BindView(R.id.srf)
    SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Latest page returned by the server, not the whole list. It can be null when the payload
     * holds none.
     */
    private List<MessageBean.DataBeanX.DataBean> data=new ArrayList<>();
    private Messagedapter mAdapter;
    private int page=1;
    /**
     * Every message shown so far, in page order. This is the list handed to the adapter, so it is
     * changed in place and never replaced.
     */
    private List<MessageBean.DataBeanX.DataBean> datas=new ArrayList<>();
    @Override
    public void initViews(Bundle savedInstanceState) {
        // loadData runs before initRecyclerView creates mAdapter. This works because the result is
        // posted to the main thread and handled only after initViews returns.
        loadData();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置是否可以在内容未满时加载
        initRecyclerView();
        // Opening this screen clears the saved new-message flag.
        SharePreferenceUtil.setBooleanSP("hasNewMessage",false);
    }

    @Override
    public void loadData() {
        RetrofitHelper.getMessageAPI()
                .getMessage(SharePreferenceUtil.getStringSP("userToken", ""),"","",page)
                .compose(bindToLifecycle())
                .map(messageBean -> messageBean.getData().getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageBeanData -> {
                    data=messageBeanData;
                    finishTask();
                },e -> {
                    LogUtil.all(e.getMessage());
                    // A failed load-more asks for the same page again.
                    page = PageUtil.failedPage(mSwipeRefreshLayout, page);
                });

    }
    @Override
    public void finishTask() {
        // A first page resets the no-more-data state left by earlier load-more calls, ends the
        // refresh spinner and rebuilds the list from scratch.
        if (page==1){
            mSwipeRefreshLayout.setNoMoreData(false);
            mSwipeRefreshLayout.finishRefresh();//完成刷新
            datas.clear();//数据源List datas
            if (data!=null){
                datas.addAll(data);//添加数据源
            }
            // Setting the adapter again makes the list redraw from the rebuilt datas.
            mRecyclerView.setAdapter(mAdapter);//适配器绑定数据源
            Log.d(TAG, "finishTask: -------"+datas.size());
        }else if (data!=null){

            datas.addAll(data);//加载更多，追加数据并刷新
            mAdapter.notifyDataSetChanged();
            Log.d(TAG, "finishTask: -------"+datas.size());
        }if (data!=null&&data.size()!=0&&data.size()>=20){
            mSwipeRefreshLayout.finishLoadMore();
        }else {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The check runs on the whole list, so an empty later page still leaves earlier messages
        // visible.
        if (datas.isEmpty()){
            llNoMessage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else {
            llNoMessage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolBar() {
    }
    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter=new Messagedapter
                (mRecyclerView,
                        datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }
    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        //返回
        finish();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is raised before the request goes out, so loadData asks for the page being
        // loaded.
        page++;
        loadData();
    }
}
