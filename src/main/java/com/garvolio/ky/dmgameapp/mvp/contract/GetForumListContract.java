/*
 * Pairs a forum-list request taking a title string with View callbacks that receive a list of
 * ForumBean or a failure message, plus show and hide loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.ForumBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

import java.util.List;

public interface GetForumListContract {
    interface getForumListModel extends IModel {
        void getForumListData(String title);
    }

    interface getForumListView extends IView {
        void getForumListDataSuccess(List<ForumBean> data);

        void getForumListDataFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
