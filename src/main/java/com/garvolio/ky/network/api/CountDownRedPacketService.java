package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GrabRedPacketInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface CountDownRedPacketService {
    /**
     * Grabs a timed red packet once its start time has come.
     */
    @POST("gRedPackets/grab")
    Observable<GrabRedPacketInfoBean> getGrabRedPacketInfo(@Query("token") String token,
                                                           @Query("sign") String sign,
                                                           @Query("requestTime") String requestTime,
                                                           @Query("packetId") int packetId);
}
