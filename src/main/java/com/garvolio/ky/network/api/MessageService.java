package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.MessageBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface MessageService {
    /**
     * The user's messages, 20 a page.
     */
    @POST("gMessage/list")
    Observable<MessageBean> getMessage(@Query("token") String token,
                                       @Query("sign") String sign,
                                       @Query("requestTime") String requestTime,
                                       @Query("page") int page);
}
