/*
 * Pairs a parameterless game-list request with View callbacks that receive one GameListBean or a
 * failure message, plus loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.GameListBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetGameListContract {
    interface getGameListModel extends IModel {
        void getGameListData();
    }

    interface getGameListDataView extends IView {
        void getGameListDataSuccess(GameListBean bean);

        void getGameListDataFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
