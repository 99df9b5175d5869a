package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.SendOutRedPacketInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface SendOutRedPacketInfoService {
    /**
     * A red packet the user sent.
     */
    @POST("gRedPackets/sendOutInfo")
    Observable<SendOutRedPacketInfoBean> getSendOutRedPacketInfo(@Query("token") String token,
                                                                 @Query("sign") String sign,
                                                                 @Query("requestTime") String requestTime,
                                                                 @Query("packetId") int packetId);
}
