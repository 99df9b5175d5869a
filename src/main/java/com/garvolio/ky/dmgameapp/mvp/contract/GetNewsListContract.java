/*
 * Declares four paged news requests in the Model, while the View has one success callback taking
 * NewsPageBean, so every request reports results through the same method.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.NewsPageBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetNewsListContract {
    interface getNewsListModel extends IModel {
        void getNewsList(int page);

        void getOriginalPage(int page);

        void getHotNewsList(int page);

        void getAmusePage(int page);
    }

    interface getNewListView extends IView {
        void getNewListSuccess(NewsPageBean bean);

        void getNewListFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
