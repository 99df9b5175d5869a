/*
 * Pairs a paged video-list request with View callbacks; results arrive as NewsPageBean, the same
 * type the news contract uses.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.NewsPageBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetVideoContract {
    interface getVideoModel extends IModel {
        void getVideoList(int page);
    }

    interface getVideoListView extends IView {
        void getVideoListSuccess(NewsPageBean bean);

        void getVideoListFailed(String msg);

        void showLoading();

        void hideLoading();
    }
}
