package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.SendOutRedPacketBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface SendOutRedPacketService {
    /**
     * The red packets the user sent, 20 a page.
     */
    @POST("gRedPackets/sendOutList")
    Observable<SendOutRedPacketBean> getSendOutRedPacket(@Query("token") String token,
                                                         @Query("sign") String sign,
                                                         @Query("requestTime") String requestTime,
                                                         @Query("page") int page);
}
