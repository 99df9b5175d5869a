/*
 * Requests one page of comments through the TasksRepositoryProxy singleton and relays each
 * callback stage to the attached view, registering the returned handle with the base presenter.
 */
package com.garvolio.ky.dmgameapp.mvp.presenter;

import com.garvolio.ky.dmgameapp.data.callback.LoadTaskCallback;
import com.garvolio.ky.dmgameapp.data.entity.CommentListBean;
import com.garvolio.ky.dmgameapp.data.remote.TasksRepositoryProxy;
import com.garvolio.ky.dmgameapp.mvp.contract.GetCommentListContract;
import com.stx.core.mvp.BasePresenter;

public class GetCommentListPresenter extends BasePresenter<GetCommentListContract.View> implements GetCommentListContract.Model {

    @Override
    public void getCommentListData(int id, String created, int page) {
        // With no view attached, no request is made.
        if (getView() == null) {
            return;
        }
        // Whatever getComment returns is passed to addSubscription of BasePresenter.
        addSubscription(TasksRepositoryProxy.getInstance().getComment(id, created, page, new LoadTaskCallback<CommentListBean>() {
            @Override
            public void onStart() {
                getView().showLoading();
            }

            @Override
            public void onTaskLoaded(CommentListBean data) {
                getView().setCommentListData(data);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                // The failure text is dropped because the View method takes no argument.
                getView().getCommentListDataFailed();
            }

            @Override
            public void onCompleted() {
                getView().hideLoading();
            }
        }));

    }
}
