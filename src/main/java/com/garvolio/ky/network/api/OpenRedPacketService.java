package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.OpenRedPacketBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface OpenRedPacketService {
    /**
     * Opens a red packet: the user gets a share of what is left.
     */
    @POST("gRedPackets/open")
    Observable<OpenRedPacketBean> getRedPacket(@Query("token") String token,
                                               @Query("sign") String sign,
                                               @Query("requestTime") String requestTime,
                                               @Query("packetId") int packetId);
}
