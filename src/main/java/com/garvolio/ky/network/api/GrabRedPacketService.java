package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GrabRedPacketBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GrabRedPacketService {
    /**
     * Today's timed red packets.
     */
    @POST("gRedPackets/grabList")
    Observable<GrabRedPacketBean> getGrabRedPacket(@Query("token") String token,
                                                   @Query("sign") String sign,
                                                   @Query("requestTime") String requestTime);
}
