package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.ResultBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface LikeService {
    /**
     * Likes a red packet.
     */
    @POST("gRedPackets/like")
    Observable<ResultBean> getLike(@Query("token") String token,
                                   @Query("sign") String sign,
                                   @Query("requestTime") String requestTime,
                                   @Query("packetId") int packetId,
                                   @Query("type") int type);
}
