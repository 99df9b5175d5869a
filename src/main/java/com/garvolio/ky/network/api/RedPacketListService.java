package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.RedPacketListBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface RedPacketListService {
    /**
     * The red packets around a position.
     */
    @POST("gRedPackets/list")
    Observable<RedPacketListBean> getRedPackeList(@Query("lng") String lng,
                                                  @Query("lat") String lat,
                                                  @Query("token") String token,
                                                  @Query("sign") String sign,
                                                  @Query("requestTime") String requestTime);
}
