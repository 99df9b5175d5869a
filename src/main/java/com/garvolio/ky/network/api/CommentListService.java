package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.CommentListBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface CommentListService {
    /**
     * The comments on a red packet, 20 a page.
     */
    @POST("gRedPackets/commentList")
    Observable<CommentListBean> getCommentList(@Query("token") String token,
                                               @Query("sign") String sign,
                                               @Query("requestTime") String requestTime,
                                               @Query("packetId") int packetId,
                                               @Query("type") String type,
                                               @Query("page") int page);
}
