/*
 * Pairs the paged getChinesizeGame request, taking page and limit, with View callbacks for hot and
 * new results, both SaleGameBean, plus failure and loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.SaleGameBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetChinesizeListContract {
    interface Model extends IModel {
        void getChinesizeGame(int page, int limit);
    }

    interface View extends IView {
        void getHotGame(SaleGameBean bean);

        void getNewGame(SaleGameBean bean);

        void getFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
