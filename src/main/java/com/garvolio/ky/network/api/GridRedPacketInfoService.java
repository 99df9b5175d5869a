package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.GridRedPacketInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface GridRedPacketInfoService {
    /**
     * The red packet of an occupied grid cell.
     */
    @POST("gGrid/redPacketInfo")
    Observable<GridRedPacketInfoBean> getGridRedPacket(@Query("token") String token,
                                                       @Query("sign") String sign,
                                                       @Query("requestTime") String requestTime,
                                                       @Query("packetId") int packetId);
}
