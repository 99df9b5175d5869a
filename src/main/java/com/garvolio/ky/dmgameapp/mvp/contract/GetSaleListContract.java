/*
 * Pairs two paged requests, sale and unsale lists, with matching View callbacks that each take
 * SaleGameBean; both share one failure callback and the loading hooks.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.SaleGameBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetSaleListContract {
    interface Model extends IModel {
        void getSaleList(int page);

        void getUnSaleList(int page);
    }

    interface View extends IView {
        void getSaleList(SaleGameBean bean);

        void getUnSaleList(SaleGameBean bean);

        void getFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
