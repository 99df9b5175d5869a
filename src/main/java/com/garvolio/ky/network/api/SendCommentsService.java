package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.CommentBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface SendCommentsService {
    /**
     * Comments on a red packet.
     */
    @POST("gRedPackets/comment")
    Observable<CommentBean> postComment(@Query("token") String token,
                                        @Query("sign") String sign,
                                        @Query("requestTime") String requestTime,
                                        @Query("packetId") int packetId,
                                        @Query("type") int type,
                                        @Query("content") String content);
}
