/*
 * Review-build home screen with two lists. initViews attaches both presenters and asks for the
 * channels. getChannelSuccess fills the channel list and wires its taps, and each tap asks the
 * comment presenter for page 1 of that channel's comments; setCommentListData then replaces the
 * comment list. The pb_loading view is shown and hidden through showLoading and hideLoading.
 */
package com.garvolio.ky.dmgameapp.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.dmgameapp.data.entity.CommentListBean;
import com.garvolio.ky.dmgameapp.data.entity.ForumChannelListBean;
import com.garvolio.ky.dmgameapp.mvp.contract.GetCommentListContract;
import com.garvolio.ky.dmgameapp.mvp.contract.GetForumChannelContract;
import com.garvolio.ky.dmgameapp.mvp.presenter.GetCommentListPresenter;
import com.garvolio.ky.dmgameapp.mvp.presenter.GetForumChannelPresenter;
import com.garvolio.ky.utils.ToastUtil;

import java.util.List;

/**
 * 审核版首页: the forum's channels; tapping one shows the first page of its comments.
 */
public class MainActivity1 extends RxBaseActivity implements GetForumChannelContract.getChannelListView,
        GetCommentListContract.View {

    /**
     * Kept as a field, unlike the channel presenter, because the tap handler set later still needs
     * it.
     */
    private final GetCommentListPresenter commentPresenter = new GetCommentListPresenter();

    private View loading;

    /**
     * Holds only channel names; the id and creation time a tap needs are read from the data list
     * the click handler captures.
     */
    private ArrayAdapter<String> channelAdapter;

    private ArrayAdapter<String> commentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loading = findViewById(R.id.pb_loading);
        channelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        commentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_channel)).setAdapter(channelAdapter);
        ((ListView) findViewById(R.id.lv_comment)).setAdapter(commentAdapter);
        // Attached before the channel request, so it is ready by the time any channel can be
        // tapped.
        commentPresenter.attachView(this);
        GetForumChannelPresenter channelPresenter = new GetForumChannelPresenter();
        channelPresenter.attachView(this);
        channelPresenter.getChannelList();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void getChannelSuccess(List<ForumChannelListBean.HtmlEntity> data) {
        // Clearing first lets a repeated result replace the list instead of appending to it.
        channelAdapter.clear();
        for (ForumChannelListBean.HtmlEntity channel : data) {
            channelAdapter.add(channel.getName());
        }
        ((ListView) findViewById(R.id.lv_channel)).setOnItemClickListener((parent, view, position, id) ->
                commentPresenter.getCommentListData(data.get(position).getId(), data.get(position).getCreated(), 1));
    }

    @Override
    public void getChanelFailed(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void setCommentListData(CommentListBean bean) {
        // Drops the previous channel's comments before the new page is shown.
        commentAdapter.clear();
        for (CommentListBean.HtmlEntity comment : bean.getHtml()) {
            commentAdapter.add(comment.getUsername() + "：" + comment.getContent());
        }
    }

    @Override
    public void getCommentListDataFailed() {
        // The failure carries no reason, so a fixed message is shown.
        ToastUtil.showShort(this, "评论加载失败，请重试");
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }
}
