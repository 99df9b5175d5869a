package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.OpenRedPacketBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GetTheDetailsService {
    /**
     * A received red packet, without opening it again.
     */
    @POST("gRedPackets/details")
    Observable<OpenRedPacketBean> getTheDetails(@Query("token") String token,
                                                @Query("sign") String sign,
                                                @Query("requestTime") String requestTime,
                                                @Query("packetId") int packetId);
}
