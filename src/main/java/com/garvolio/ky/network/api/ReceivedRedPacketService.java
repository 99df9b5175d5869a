package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.ReceivedRedPacketBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface ReceivedRedPacketService {
    /**
     * The red packets the user received, 20 a page.
     */
    @POST("gRedPackets/receivedList")
    Observable<ReceivedRedPacketBean> getReceivedRedPacket(@Query("token") String token,
                                                           @Query("sign") String sign,
                                                           @Query("requestTime") String requestTime,
                                                           @Query("page") int page);
}
