/*
 * Pairs a forum post-list request, keyed by a forums string and a page number, with View callbacks
 * receiving ForumListBean.HtmlBean entries or a failure message, plus loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.ForumListBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

import java.util.List;

public interface GetForumDetailsListContract {
    interface getForumListModel extends IModel {
        void getForumListData(String forums, int page);
    }

    interface getForumListDataView extends IView {
        void getForumListDataSuccess(List<ForumListBean.HtmlBean> entities);

        void getForumListDataFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
