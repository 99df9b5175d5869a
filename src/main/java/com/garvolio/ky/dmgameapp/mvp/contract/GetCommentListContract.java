/*
 * Pairs a comment-list request by id, created value and page with View callbacks; the failure
 * callback takes no message, unlike the other contracts here.
 */
package com.garvolio.ky.dmgameapp.mvp.contract;

import com.garvolio.ky.dmgameapp.data.entity.CommentListBean;
import com.stx.core.mvp.IModel;
import com.stx.core.mvp.IView;

public interface GetCommentListContract {
    interface Model extends IModel {
        void getCommentListData(int id, String created, int page);
    }

    interface View extends IView {
        void setCommentListData(CommentListBean bean);

        void getCommentListDataFailed();

        void showLoading();

        void hideLoading();
    }

}
