/*
 * Pairs a parameterless channel-list request with View callbacks that receive the channel entries
 * as a list of ForumChannelListBean.HtmlEntity, or a failure message, plus loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.ForumChannelListBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

import java.util.List;

public interface GetForumChannelContract {
    interface getChanelModel extends IModel {
        void getChannelList();
    }

    interface getChannelListView extends IView {
        void getChannelSuccess(List<ForumChannelListBean.HtmlEntity> data);

        void getChanelFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
