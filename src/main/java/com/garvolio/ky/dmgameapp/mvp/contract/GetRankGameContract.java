/*
 * Pairs a ranking request by page and type string with View callbacks receiving a GameRankBean or
 * a failure message, plus loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.GameRankBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetRankGameContract {
    interface Model extends IModel {
        void getRankGame(int page, String type);
    }

    interface View extends IView {
        void getDataSuccess(GameRankBean bean);

        void getFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
