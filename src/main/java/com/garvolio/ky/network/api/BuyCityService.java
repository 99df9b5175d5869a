package com.garvolio.ky.network.api;

import com.garvolio.ky.entity.BuyCityBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * citygame service (https://citygame.example/garp/).
 */
public interface BuyCityService {
    /**
     * Orders the city of an address, paid through WeChat.
     */
    @POST("gCity/buy")
    Observable<BuyCityBean> buyCity(@Query("token") String token,
                                    @Query("sign") String sign,
                                    @Query("requestTime") String requestTime,
                                    @Query("address") String address);
}
