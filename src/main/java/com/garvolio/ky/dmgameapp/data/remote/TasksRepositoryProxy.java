package com.garvolio.ky.dmgameapp.data.remote;

import com.garvolio.ky.dmgameapp.data.callback.LoadTaskCallback;
import com.garvolio.ky.dmgameapp.data.entity.CommentListBean;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Entry point of the forum data requests.
 */
public class TasksRepositoryProxy {

    private static final TasksRepositoryProxy instance = new TasksRepositoryProxy();

    private TasksRepositoryProxy() {
    }

    public static TasksRepositoryProxy getInstance() {
        return instance;
    }

    /**
     * The comment list request is not made yet: nothing is requested and the callback is not
     * called.
     */
    public Subscription getComment(int id, String created, int page, LoadTaskCallback<CommentListBean> callback) {
        return Subscriptions.empty();
    }
}
