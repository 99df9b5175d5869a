/*
 * Sends forum requests over OkHttp from one shared instance. getComment builds a JSON body, posts
 * it on an IO thread, parses the reply with Gson and hands the result to a LoadTaskCallback on the
 * main thread. The returned Subscription lets the caller stop listening.
 */
package com.garvolio.ky.dmgameapp.data.remote;

import com.garvolio.ky.dmgameapp.config.Constants;
import com.garvolio.ky.dmgameapp.data.callback.LoadTaskCallback;
import com.garvolio.ky.dmgameapp.data.entity.CommentListBean;
import com.google.gson.JsonObject;
import com.stx.core.utils.GsonUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Entry point of the forum data requests.
 */
public class TasksRepositoryProxy {

    private static final String FORUM_URL = "http://bbs.forum.example/api/mobileapp/index.php";

    private static final TasksRepositoryProxy instance = new TasksRepositoryProxy();

    /**
     * One client serves every call, so OkHttp can reuse its connections and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    private TasksRepositoryProxy() {
    }

    public static TasksRepositoryProxy getInstance() {
        return instance;
    }

    /**
     * One page of the comments of the forum item (id, created), posted as {"module":"comments",...}.
     * The callback hears onStart now, then on the main thread onTaskLoaded or onDataNotAvailable,
     * and onCompleted in both cases.
     */
    public Subscription getComment(int id, String created, int page, LoadTaskCallback<CommentListBean> callback) {
        // For id 7, created "abc" and page 2 the body is
        // {"module":"comments","id":7,"created":"abc","page":2}; Gson keeps the properties in the
        // order they were added.
        JsonObject content = new JsonObject();
        content.addProperty("module", "comments");
        content.addProperty("id", id);
        content.addProperty("created", created);
        content.addProperty("page", page);
        Request request = new Request.Builder().url(FORUM_URL)
                .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content.toString())).build();
        // Runs on the caller's thread before the request starts, since nothing is sent until
        // subscribe.
        callback.onStart();
        return Observable.fromCallable(() -> {
            // Any IOException or parse failure thrown here reaches onError; try-with-resources
            // closes the response once the body has been read.
            try (Response response = client.newCall(request).execute()) {
                return GsonUtil.newGson().fromJson(response.body().string(), CommentListBean.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onNext(CommentListBean bean) {
                        // A reply that parses but carries another code still counts as delivered
                        // data, so onCompleted follows it as well.
                        if (bean.getCode() == Constants.SERVER_SUCCESS) {
                            callback.onTaskLoaded(bean);
                        } else {
                            callback.onDataNotAvailable(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls no onCompleted after onError, so it is called here to keep
                        // onCompleted as the callback's last event in both outcomes.
                        callback.onDataNotAvailable(e.getMessage());
                        callback.onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }
                });
    }
}
